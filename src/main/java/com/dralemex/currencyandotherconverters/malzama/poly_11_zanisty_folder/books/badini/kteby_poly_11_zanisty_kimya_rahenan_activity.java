/*
 * Shows one PDF book in three ways: an online view page loaded into the WebView, a download
 * through the system DownloadManager into the public Documents folder, and a local copy opened in
 * an external PDF viewer through a FileProvider content URI. The download button calls
 * startDownload, which opens the local copy if it already exists. Otherwise it hides the buttons,
 * enqueues the request, stores its ID in downloadId and registers onComplete, which restores the
 * buttons and calls view_offline_method. The storage button sets storage_opened so onRestart can
 * show the hidden buttons again. A banner ad lives from onCreate to onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.badini;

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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_poly_11_zanisty_kimya_rahenan_activity extends AppCompatActivity {

    /**
     * @noinspection FieldCanBeLocal
     */
    private AdView adView;
    /**
     * view_current_downloaded_mp3_btn is wired to view_offline_method, so it opens the local PDF
     * copy.
     */
    Button download_btn,open_storage,view_current_downloaded_mp3_btn;
    /**
     * ViewURL is shown in the WebView for reading online, while downloadURL is what
     * DownloadManager fetches; both carry the same file ID, so changing the book means changing
     * both.
     */
    String ViewURL = "https://drive.google.com/file/d/1D1EqvyDgEGI1qpf-FZyxuyvQFUm96fYe/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1D1EqvyDgEGI1qpf-FZyxuyvQFUm96fYe";

    /**
     * Only this name's string form is used: it is appended to the Documents path in file_offline
     * and passed as the download's destination name, so both places refer to the same file.
     */
    File file = new File(" \u06a9\u062a\u06ce\u0628\u0627 \u06a9\u06cc\u0645\u06cc\u0627 \u0640 \u0631\u0627\u0647\u06ce\u0646\u0627\u0646.pdf");
    String description = "";
    /**
     * Built once, when the activity object is created, from the external storage root plus
     * /Documents/, which is the folder Environment.DIRECTORY_DOCUMENTS names in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+ "/Documents/"+file);
    Button view_btn_online;
    WebView webView;
    ProgressDialog pDialog;

    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Set only by the storage button, so onRestart restores the buttons after that trip and not
     * after other stops such as leaving the app.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView=findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar=getActionBar();
        if(actionBar !=null){ actionBar.hide(); }
        // The ad SDK is initialized before the banner view is created and loaded.
        AudienceNetworkAds.initialize(this);
        adView= new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to the activity layout

        FrameLayout adContainer=(FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar=findViewById(R.id.progressbar);
        // Hidden until startDownload enqueues a request; onComplete and view_offline_method hide
        // it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn= findViewById(R.id.download_book_btn);
        view_btn_online= findViewById(R.id.view_btn);
        webView =findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the local copy; view_offline_method shows a pdf_not_exist toast instead when the
        // file is missing.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        } );
        download_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onClick(View view) {
                // Matches the @RequiresApi on startDownload: below KitKat a tap does nothing.
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so the page takes the screen; onComplete is the only
                // place that shows all four again, and onRestart shows three after a storage
                // visit.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast toast = Toast.makeText(kteby_poly_11_zanisty_kimya_rahenan_activity.this, R.string.please_waite, Toast.LENGTH_SHORT);
                toast.show();
                WebSettings webSettings = webView.getSettings();
                // JavaScript is switched on before loadUrl so the viewer page can run its scripts.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_11_zanisty_kimya_rahenan_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three buttons are hidden; view_current_downloaded_mp3_btn stays visible,
                // matching the three that onRestart shows again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent ao = new Intent(kteby_poly_11_zanisty_kimya_rahenan_activity.this, Sd__card_mp3__Activity.class );
                startActivity(ao);
            }
        } );
    }

    /**
     * Runs when the activity returns after being stopped; the flag is cleared first so the restore
     * happens once per storage visit.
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
     * Opens file_offline in any app that handles application/pdf, or shows pdf_not_exist when the
     * file is missing. Called by the open button, by startDownload when a copy already exists, and
     * by onComplete after a download.
     */
    public void view_offline_method(){

        File file1 =  new File (String.valueOf(file_offline));
        // The content URI is built before the existence check, so the authority must match a
        // FileProvider whose paths cover the Documents folder even when the file is absent;
        // getUriForFile throws otherwise.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file1);
        if ( file1.exists() ) {

            //Open Pdf viewer
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving viewer read access to the content URI; without it the viewer
            // could not open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName() );
            try {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e) {

                // With no PDF viewer installed the failure is only logged, and the user sees no
                // message.
                Log.d("openPdfReaderApps",e.getMessage());

            }
            // Also covers the branch where startDownload found an existing copy.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(kteby_poly_11_zanisty_kimya_rahenan_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startDownload(String url) {
        // The request is prepared before the existence check but only enqueued when no local copy
        // exists.
        DownloadManager downloadManager =(DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(file_offline.exists()){
            Toast.makeText(kteby_poly_11_zanisty_kimya_rahenan_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else{
            // Hides all four buttons and shows the progress bar while the download runs;
            // onComplete reverses this.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_11_zanisty_kimya_rahenan_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
        // The destination name is the same string file_offline ends with, so view_offline_method
        // finds the finished file.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

        // onComplete compares broadcasts against this ID to ignore other downloads.
        downloadId = downloadManager.enqueue(request);

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            // Registered only after downloadId is assigned, so the receiver's comparison already
            // holds the new ID.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

      }
    }

    /**
     * Starts at -1, the same default onComplete passes to getLongExtra; it already holds an
     * enqueued ID whenever the receiver is registered.
     */
    private long downloadId = -1;

    /**
     * This reacts only to the completed-download broadcast of the one enqueued here. It relies on
     * view_offline_method checking again that the file exists.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctx, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                // Undoes the waiting state from startDownload, hiding the progress bar and showing
                // all four buttons, before opening the file.
                Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.VISIBLE);
                open_storage.setVisibility(View.VISIBLE);
                download_btn.setVisibility(View.VISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
                view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent eos = new Intent(this, kteby_poly_11_zanisty_badini_main_activity.class);
        eos.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(eos);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner created in onCreate is released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
