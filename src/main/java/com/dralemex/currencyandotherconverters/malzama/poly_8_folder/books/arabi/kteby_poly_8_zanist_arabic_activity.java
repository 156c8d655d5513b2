/*
 * Lets the user read one PDF book online in an embedded WebView, download it with the system
 * DownloadManager, open the saved copy in an external PDF viewer, or go to a storage-browsing
 * screen. onCreate wires four buttons. The download button calls startDownload, which either opens
 * an existing copy at once or enqueues a request and registers onComplete. A matching completion
 * broadcast restores the buttons and calls view_offline_method. The fields file and file_offline
 * must name the same file, and storage_opened links the storage button to onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.books.arabi;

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

public class kteby_poly_8_zanist_arabic_activity extends AppCompatActivity {
    private AdView adView;
    Button  download_btn,view_btn_online,open_storage;
    ProgressDialog pDialog;
    /**
     * ViewURL is loaded into the WebView for online reading, and downloadURL is what startDownload
     * hands to DownloadManager; both carry the same document id.
     */
    String ViewURL = "https://drive.google.com/file/d/1sNru7N-YM4GSfb34qjstCsqXdttVmZSj/view?usp=drivesdk";
    String downloadURL ="https://drive.google.com/uc?export=download&id=1sNru7N-YM4GSfb34qjstCsqXdttVmZSj";
    /**
     * A relative File holding only the bare name. String.valueOf(file) gives back that name, which
     * startDownload uses as the subpath inside the public Documents directory.
     */
    File file = new File("کتێبی زانست ـ پۆلی 8 خوێندنی عربی.pdf");
    String description = "";
    WebView webView;
    Button  view_current_downloaded_mp3_btn;
    /**
     * Full path built when the field is initialised: the external storage root, then
     * "/Documents/", then the bare name. This is where a DIRECTORY_DOCUMENTS download lands, and
     * every existence check and the viewer read this path.
     */
    File file_offline=new File( Environment.getExternalStorageDirectory()+"/Documents/"+file );
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    /**
     * Holds the id returned by the latest enqueue and starts at -1. onComplete compares broadcasts
     * against it, so only this screen's most recent request triggers the post-download steps.
     */
    private long downloadId = -1;

    /**
     * getLongExtra falls back to -1 when the extra is missing, and a real enqueue id never equals
     * -1, so such broadcasts and other downloads are dropped. On a match it hides the progress
     * bar, shows all four buttons and tries to open the finished file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    /**
     * Set by the storage button, so that onRestart can tell the buttons were hidden for that
     * screen and must be shown again.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView=(WebView)findViewById(R.id.webView);

        // Hides the status bar, and hides the framework action bar when getActionBar returns one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialised before the banner is built and loaded into its container.
        // onDestroy releases the same adView.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = (FrameLayout)findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar=(ProgressBar)findViewById(R.id.progressbar);
        // Stays hidden except while a download is queued. onComplete and view_offline_method hide
        // it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=(Button)findViewById(R.id.download_book_btn);
        view_btn_online=(Button)findViewById(R.id.view_btn);
        webView=(WebView)findViewById(R.id.webView);

        open_storage=(Button)findViewById(R.id.open_book_storage);


        view_current_downloaded_mp3_btn=(Button)findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the already saved copy, if any, without any network access.
        view_current_downloaded_mp3_btn.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        view_offline_method();


                    }
                });


        download_btn.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // On API levels below KitKat the click does nothing, because startDownload
                        // is reached only on level 19 or later.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            startDownload(downloadURL);}}});


        view_btn_online.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        // Hides all four buttons so the WebView page has the screen. Nothing in
                        // this handler shows them again.
                        download_btn.setVisibility(View.INVISIBLE);
                        view_btn_online.setVisibility(View.INVISIBLE);
                        open_storage.setVisibility(View.INVISIBLE);
                        view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                        Toast.makeText(kteby_poly_8_zanist_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                        // JavaScript is switched on before loadUrl, so the setting is already in
                        // place for the page ViewURL loads.
                        webView.getSettings().setJavaScriptEnabled(true);
                        pDialog = new ProgressDialog(kteby_poly_8_zanist_arabic_activity.this);
                        webView.loadUrl(ViewURL);

                    }});

        open_storage.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        // Hides the three main buttons and sets storage_opened before starting the
                        // storage screen. view_current_downloaded_mp3_btn keeps its current
                        // visibility.
                        download_btn.setVisibility(View.INVISIBLE);
                        view_btn_online.setVisibility(View.INVISIBLE);
                        open_storage.setVisibility(View.INVISIBLE);
                        storage_opened = true;
                        Intent sd_card_mp3_audio_activity_access = new Intent(kteby_poly_8_zanist_arabic_activity.this, Sd__card_mp3__Activity.class);
                        startActivity(sd_card_mp3_audio_activity_access);

                    }});

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores the buttons only after a return from the storage screen, and clears the flag so
        // a later restart leaves them alone. A restart after online viewing keeps them hidden.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the open button, by startDownload when the file exists, and by onComplete. It
     * wraps file_offline in a content URI from the FileProvider with this authority. If the file
     * exists, it sends ACTION_VIEW typed application/pdf with read permission granted on that URI,
     * so the viewer app can read it through the URI. Otherwise it shows a toast.
     */
    public void view_offline_method(){
        File file = new File(String.valueOf(file_offline));
        // getUriForFile throws IllegalArgumentException when the path lies outside the provider's
        // configured roots, and it runs here before the existence check.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if(file.exists()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            try {
                // If no app handles PDFs, the exception is only logged and the method still hides
                // the progress bar.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d( "openPdfReaderApps" , e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }

        else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The request is built first but is enqueued only when file_offline is absent. Example: the
     * first tap with no file hides the buttons, shows the progress bar, enqueues the request,
     * stores its id and registers onComplete. A later tap after completion finds the file, shows
     * the "exists" toast and opens it instead of fetching it again.
     */
    public void startDownload(String url) {
        DownloadManager mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri urlLink = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(urlLink);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(file_offline.exists()){
            Toast.makeText(kteby_poly_8_zanist_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();}
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_8_zanist_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile data are both allowed. DIRECTORY_DOCUMENTS plus the bare name from
            // file gives the same path as file_offline, which is what the later existence checks
            // rely on.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));downloadId = mDownloadManager.enqueue(request);
            // The id is stored before the receiver is registered, so any broadcast onComplete
            // handles is compared against the new request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));}
        }
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent activity_access = new Intent(this, kteby_poly_8_arabic_main_activity.class);
        activity_access.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(activity_access);
        finish();
    }


        @Override
        protected void onDestroy() {
            // adView is assigned only in onCreate, hence the null check. destroy releases the
            // banner before the activity is torn down.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
