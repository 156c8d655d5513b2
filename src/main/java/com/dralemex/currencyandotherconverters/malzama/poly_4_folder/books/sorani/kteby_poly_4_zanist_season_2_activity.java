/*
 * Shows one book's screen, offering four actions: reading the PDF online in a WebView, downloading
 * it with DownloadManager into the public Documents folder, opening the saved copy with an outside
 * PDF app, and launching a storage browser activity. startDownload and onComplete share
 * downloadId. The first records the id of the queued request, and the second uses it to pick out
 * its own completion broadcast before showing the buttons again and calling view_offline_method.
 * file and file_offline together fix the name and full path that the download, the existence
 * checks and the viewer all use. The storage_opened flag lets onRestart undo what the storage
 * click hid.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.books.sorani;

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

public class kteby_poly_4_zanist_season_2_activity extends AppCompatActivity {

    Button download_btn, view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * Both values carry the same document id; ViewURL feeds the WebView and downloadURL feeds the
     * download request.
     */
    String ViewURL = "https://drive.google.com/file/d/1TzuQMqqanhEpa3YuHFLQfYT6c9eP1nFd/view?usp=sharing";
    String downloadURL ="https://drive.google.com/uc?export=download&id=1TzuQMqqanhEpa3YuHFLQfYT6c9eP1nFd";
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private AdView adView;


    /**
     * Only the name matters here; String.valueOf(file) returns it unchanged for use as the
     * download's file name.
     */
    File file = new File("کتێبی زانست پۆلی 4 ـوەرزی دووەم.pdf");


    /**
     * Root + "/Documents/" + name reproduces the download's destination, so checking this path
     * tells whether the book was already fetched.
     */
    File file_offline = new File((Environment.getExternalStorageDirectory() + "/Documents/" + file));
    private final Handler handler = new Handler();

    /**
     * The storage click sets this flag and onRestart consumes it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView=findViewById(R.id.webView);

        // The status bar is hidden by the fullscreen flag; the action bar is hidden only when
        // getActionBar returns one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN );
        ActionBar actionBar=getActionBar();
        if(actionBar!=null){

            actionBar.hide();
        }

        // Initialization comes before the banner is created, added to its container and loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // The bar is shown only while a download is running.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Tapping this button opens the saved PDF via view_offline_method.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view_offline_method();
            }
        });


//download start method//////////////////////////////////

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Devices below KitKat get no download from this click.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }
            }
        });

        //download end method//////////////////////////////////

//view book online///////////////////////////////////////////////////////////////////////////////
        view_btn_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Hiding the four buttons leaves the WebView free to show the online page.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_4_zanist_season_2_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is turned on before the page load so the viewer's scripts run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_4_zanist_season_2_activity.this);

                webView.loadUrl(ViewURL);
            }
        });
        //view book online end  //////////////

        //open storage start///////////////////


        open_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Three buttons are hidden and the flag is set; onRestart uses it to show them
                // again on return.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;


                Intent oo = new Intent(kteby_poly_4_zanist_season_2_activity.this, Sd__card_mp3__Activity.class);

                startActivity(oo);

            }
        });
//open storage end/////////////////////////////////////


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This is reached when the activity comes back from being stopped, for example after the
        // storage browser.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {

        File file = new File(String.valueOf(file_offline));

        // The authority must match a manifest provider covering Documents, or getUriForFile throws
        // before the exists check.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this read grant, the viewer app could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // A missing PDF app only produces a log entry, with no message to the user.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // This matters after a download, when the bar was left showing until onComplete called
            // here.
            progressBar.setVisibility(View.INVISIBLE);
        } else {

            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }

    }



    //    DOWNLOAD METHOD START //////////////////////////////
    public void startDownload(String url) {

        // The request is prepared up front and used only if no local copy exists.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // When the PDF is already present, it is opened directly and no new download is queued.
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
            // Either network type may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // The saved file lands at Documents/<name>, the same path as file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // The id is saved so the receiver can tell this download's broadcast from others.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }

        }
    }
    //DOWNLOAD METHOD END //////////////////////////////




    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The extra id, or -1 if absent, must match downloadId; for example, a broadcast for
            // id 40 when downloadId is 41 is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // The buttons hidden by startDownload come back and the progress bar goes away before
            // the file is opened.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // If the download failed, the broadcast still arrives and the missing file leads to
            // the pdf_not_exist toast.
            view_offline_method();

        }
    };

// download code end  //////////////////////////////





    //on back press event method start
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent main = new Intent(this, poly_4_sorani_ktebakan_main_activity.class);


        // CLEAR_TOP brings an existing parent screen forward and removes the screens above it.
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(main);
        finish();

    }
    //on back press event method END






    @Override
    protected void onDestroy() {
        // The banner's resources are released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
