/*
 * Shows one PDF document in four ways: reading it online in the embedded web view, downloading it
 * through the system download manager into the public Documents folder, opening the downloaded
 * copy in an external PDF app, or moving to the storage-browsing screen. The download button goes
 * through startDownload, which opens the existing copy if there is one. Otherwise it enqueues a
 * request and registers onComplete. The receiver matches the stored downloadId, shows the buttons
 * again and calls view_offline_method. The buttons' visibility is shared state: each action hides
 * them, and either the completion receiver or onRestart shows them again.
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

public class halbzhardni_2_fizya_hoshang_mstafa_poly_12_zanisty extends AppCompatActivity {

    Button download_btn, view_btn_online,open_storage;
    WebView webView;
    Button view_current_downloaded_mp3_btn;



    /**
     * Page address loaded into the web view for reading online. downloadURL below points at the
     * same document in direct-download form.
     */
    String ViewURL = "https://drive.google.com/file/d/1KHZ1OCjXOQ1yiNfsGdrtbMBYddJSqDZb/view?usp=sharing";



    String downloadURL = "https://drive.google.com/uc?export=download&id=1KHZ1OCjXOQ1yiNfsGdrtbMBYddJSqDZb";





    /**
     * Used only as a name. String.valueOf gives the bare file name, which becomes both the
     * download destination and the last part of file_offline, so the two always point at the same
     * file.
     */
    File file = new File("هەڵبژاردنی فیزیا - پۋلی 12 م.ئاراس کەمال.pdf");

    ProgressDialog pDialog;

    String description = "";

    private ProgressBar progressBar;
    /**
     * Built once when the activity is created: external storage root + "/Documents/" + name. This
     * matches where the DIRECTORY_DOCUMENTS destination in startDownload writes, so exists()
     * detects an earlier download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();

    private AdView adView;





    /**
     * Set only by the storage button, so onRestart restores the buttons only when the user returns
     * from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the framework action bar, which can be null, so it is hidden only
        // when present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


// Facebook
        AudienceNetworkAds.initialize(this);
        // The banner placement id comes from a string resource. The view is added to its container
        // before loadAd so it has a place to render.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();



        progressBar = findViewById(R.id.progressbar);

        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);

        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // Opens the copy already on disk, or shows the not-exist toast if there is none.
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The download only starts on API 19 or later. On older devices the tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {


                // All four buttons are hidden so the web view is visible. The online path never
                // shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


                Toast.makeText(halbzhardni_2_fizya_hoshang_mstafa_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                //this is the webview widget
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(halbzhardni_2_fizya_hoshang_mstafa_poly_12_zanisty.this);

                // JavaScript is enabled before this call, so the setting applies to the page being
                // loaded.
                webView.loadUrl(ViewURL);



            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only three buttons are hidden here, and onRestart brings back the same three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;


                Intent intent = new Intent(halbzhardni_2_fizya_hoshang_mstafa_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);


            }
        });

    }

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


    public void view_offline_method() {


        String uriString = String.valueOf(file_offline);

        File myFile = new File(uriString);

        // FileProvider builds a content URI under the authority "goran.app.provider". That
        // authority must match a provider declared in the manifest whose paths cover the Documents
        // folder. Otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this,
                "goran.app.provider",
                myFile);


        if (myFile.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving PDF app read the content URI without any storage permission of
            // its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");


            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app handles application/pdf, the exception is only logged and the user sees
            // nothing.
            try {

                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());


            }

            // Hides the bar shown by startDownload while the download was running.
            progressBar.setVisibility(View.INVISIBLE);


        } else {

            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Holds -1 until enqueue stores the real id. The receiver is registered only after that, so it
     * compares against a real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for every download manager job, so any id
            // other than this screen's request is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();


            // Restores all four buttons hidden by startDownload.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // The broadcast also arrives when a download fails. In that case the file is missing
            // and view_offline_method shows the not-exist toast instead of opening anything.
            view_offline_method();

        }
    };


    public void startDownload(String downloadUri) {

        DownloadManager mgr = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri1 = Uri.parse(downloadUri);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri1);

        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // An existing copy is opened instead of being downloaded a second time.
        if (file_offline.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            //to open the already downloaded file
            view_offline_method();

        } else {
            // go for download of the pdf from google drive


            view_btn_online.setVisibility(View.INVISIBLE);
            // The buttons stay hidden until onComplete shows them again.
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


            progressBar.setVisibility(View.VISIBLE);


            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));


            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to Documents/<name>, the same path that file_offline checks.
            request.setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // Stored so onComplete can recognise this request's broadcast.
            downloadId = mgr.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {


                // Registered only after the enqueue, so no completion can reach the receiver
                // before downloadId is set.
                registerReceiver(onComplete,
                        new IntentFilter(
                                DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }


    }


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(halbzhardni_2_fizya_hoshang_mstafa_poly_12_zanisty.this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();


    }


    @Override
    protected void onDestroy() {
        // Destroys the banner before the activity is torn down so it releases its resources.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
