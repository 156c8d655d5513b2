/*
 * Presents a single PDF book with three choices: load its viewer page in the WebView, fetch it
 * with DownloadManager into the public Documents folder, or hand the stored copy to an external
 * PDF app. The buttons and progress bar are one shared piece of screen state: the online, download
 * and storage actions hide buttons, and onComplete or onRestart shows them again. startDownload
 * sets downloadId from enqueue and only then registers onComplete, which compares incoming ids
 * against it. Back goes to kteby_poly_1_arabic_main_activity, not to the previous screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.arabi;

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

public class kteby_poly_birkary_arabic_activity extends AppCompatActivity {

    WebView webView;

    Button download_btn, open_storage, view_btn_online, view_current_downloaded_mp3_btn ;
    private AdView adView;
    /**
     * The viewer page and the direct-download link carry the same file id; only downloadURL is
     * given to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1Cz_J_N5emQrGPaYxIjBbprWLNSwb2DPq/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Cz_J_N5emQrGPaYxIjBbprWLNSwb2DPq";
    /**
     * Used only through its string form, both in the Documents path below and as the
     * DownloadManager file name, so the saved file and the checked file are the same.
     */
    File file = new File("کتێبی بیرکاری ١خوێندنی عربی.pdf");
    ProgressDialog pDialog;
    /**
     * Computed once at construction from the storage root, /Documents/ and the name, the same
     * place the download is written. startDownload and view_offline_method both branch on whether
     * it exists.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    /**
     * True only between launching the storage browser and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        // The system clears this hide-navigation flag on the next user touch.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Under an AppCompat theme the framework action bar may be null, so it is hidden only if
        // present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //==============================================================
        //  Facebook Ad
        //==============================================================
        AudienceNetworkAds.initialize(this);
        // The ad SDK is initialized first; the banner takes its placement id from resources and is
        // loaded once it is in the container.
        adView = new AdView(this,
                (getString(R.string.facebook_banner)), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Kept hidden until startDownload queues a file.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);



        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the file at file_offline, or shows a toast when none is there.
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            //==============================================================
            //      Download Button method
            //==============================================================

                startDownload(downloadURL);




            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // View the book online in the app
                download_btn.setVisibility(View.INVISIBLE);
                // No code path in this class shows these buttons again after an online view;
                // onRestart acts only when storage_opened is set.
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_birkary_arabic_activity.this, R.string.please_waite,Toast.LENGTH_SHORT).show();




                // Set before loadUrl so the page loads with JavaScript on.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_birkary_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored-copy button is left visible. storage_opened is set before
                // startActivity so onRestart knows to restore these three buttons.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_birkary_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Resetting the flag keeps later restarts, such as returning from the PDF viewer, from
            // changing the layout.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method(){

        File file = new File(String.valueOf(file_offline));
        // The URI is built through the app's FileProvider authority before the existence check;
        // getUriForFile throws IllegalArgumentException if no configured provider path covers the
        // file.
        Uri fileUri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving viewer read access to this one content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(intent);
            } catch(ActivityNotFoundException e) {
                // A missing PDF app is only logged; the user sees no message.
                Log.d("openPdfReaderApps", e.getMessage());

            }
            progressBar.setVisibility(View.INVISIBLE);

        }
        else {
            Toast.makeText(this, R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If the copy already exists, this opens it instead of downloading. Otherwise it hides the
     * buttons, shows the progress bar, and queues the request with a visible notification.
     */
    public void startDownload(String url) {
        DownloadManager mgr   = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri                 uri   = Uri.parse(url);
        DownloadManager.Request    request   = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();

        }
        else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();
            final String title = getString(R.string.description);
            request.setDescription(title);
            // Downloads may use Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Writes to Documents under the same name that file_offline ends with.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // This id is what the receiver later matches.
            downloadId = mgr.enqueue(request);

            // downloadId is already set when the receiver is registered, so the first broadcast is
            // compared against the right value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Register onComplete to be notified when the download finishes
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }


    }

    private long downloadId = -1;

    /**
     * Runs on the main thread. A matching id restores all four buttons and the progress bar, then
     * view_offline_method opens the file or reports it missing.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast for any other download, for example id 17 while downloadId is 42,
            // returns here and changes nothing.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast shadow = Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG);
            shadow.show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Failed downloads also produce this broadcast; with no file at file_offline, the
            // not-exist toast appears instead of a viewer.
            view_offline_method();


        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, kteby_poly_1_arabic_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate did not reach the ad setup; otherwise the banner is destroyed before
        // the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
