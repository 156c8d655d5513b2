/*
 * Offers one textbook PDF in three ways: viewed online in the embedded WebView, downloaded with
 * the system DownloadManager into the public Documents folder, or opened from that folder in an
 * external PDF viewer. The download button calls startDownload, which opens the copy if
 * file_offline already exists and otherwise enqueues a request and registers onComplete. When that
 * download finishes, onComplete restores the buttons and calls view_offline_method. Button
 * visibility is shared state: the download and storage paths hide the buttons and show them again
 * later, while online viewing leaves them hidden.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.sorani;

import android.annotation.SuppressLint;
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

public class kteby_poly_10_zanisty_fizya_activity extends AppCompatActivity {
    Button download_btn , view_btn_online,open_storage;
    WebView webView;
    /**
     * The page loaded for online viewing; downloadURL below uses the same file id, so the two must
     * be changed together.
     */
    String  ViewURL="https://drive.google.com/file/d/1dbT_lfDZNcIFLcxYkBqqEUzvHt-FFBih/view?usp=sharing";
    String  downloadURL="https://drive.google.com/uc?export=download&id=1dbT_lfDZNcIFLcxYkBqqEUzvHt-FFBih";

    ProgressDialog pDialog;
    /**
     * A relative File that holds only the PDF's name. Its string form is reused both in
     * file_offline and as the download's destination name.
     */
    File file= new File("کتێبی فیزیا پۆلی ١٠ ی زانستی"+".pdf");
    /**
     * Resolves to the external storage root, then Documents, then the name, which is where
     * startDownload's request writes, so the exists checks find the downloaded copy.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    Button view_current_downloaded_mp3_btn;

    /**
     * Set when the storage browser is launched and cleared in onRestart, so only that return
     * brings the hidden buttons back.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // hide action bar
        ActionBar actionBar = getActionBar();
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme; the check skips hiding in that case.
        if (actionBar != null) {
            actionBar.hide();
        }

        //facebook ads start
        AudienceNetworkAds.initialize( this );
        // The SDK is initialised before the banner is built from the placement id resource. The
        // banner is then added to the layout's container and loaded, and onDestroy releases it.
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner),    AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        //facebook ads end


        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload enqueues a download; onComplete hides it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn =  findViewById(R.id.download_book_btn);
        view_btn_online =  findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage =  findViewById(R.id.open_book_storage);

        // open the downloaded book
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloads start only on API 19 (KITKAT) or newer; on older devices the tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);


                }
            }
        });



        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the page has the screen, and nothing on this path
                // shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_10_zanisty_fizya_activity.this, R.string.please_waite , Toast.LENGTH_SHORT).show();
                // view in browser
                WebSettings webSettings = webView.getSettings();
                // JavaScript is enabled before loadUrl so that the page's scripts run from the
                // first load.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_10_zanisty_fizya_activity.this);

                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is set before startActivity so it is already true when onRestart runs
                // on the way back. view_current_downloaded_mp3_btn is not hidden here and is not
                // restored there.
                storage_opened = true;
                Intent intent_open_storage = new Intent(kteby_poly_10_zanisty_fizya_activity.this , Sd__card_mp3__Activity.class);
                startActivity(intent_open_storage);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after returning from the PDF viewer. The flag limits the restore to
        // returns from the storage browser.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    //view book in offline method
    public void view_offline_method(){
        File pdffile=new File((String.valueOf(file_offline)));
        // getUriForFile throws IllegalArgumentException when the path lies outside the provider's
        // configured roots. It runs before the exists check, so that can happen even when there is
        // no file.
        Uri path = FileProvider.getUriForFile(this,"goran.app.provider", pdffile);
        if(pdffile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The viewer app needs this grant to read the content URI it is given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app handles application/pdf, the ActivityNotFoundException is only logged and
            // the user sees no message.
            try {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e) {
                Log.d("openPdfReaderApps",e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }else{
            Toast.makeText(this,  R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    // loading indicator
    private ProgressBar progressBar;
    // Handler
    private final Handler handler = new Handler();
    /**
     * If file_offline exists, the method only opens it and enqueues nothing. Otherwise it hides
     * the buttons, shows the spinner, enqueues the request and registers onComplete.
     */
    public void startDownload(String url) {
        // download the file
        DownloadManager downloadManager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        final DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // if the file already exists, open it instead of downloading
        if(file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist , Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else {
            // Hiding the download button prevents a second enqueue while this one runs; onComplete
            // shows it again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this,  R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The name matches file_offline. For example, for X.pdf both the request and
            // file_offline resolve to external storage/Documents/X.pdf.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned here is the one onComplete compares with each broadcast.
            downloadId = downloadManager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after downloadId holds the id returned by
                // enqueue.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until the first enqueue; -1 is also the default onComplete reads when a broadcast
     * has no id extra.
     */
    private long downloadId = -1;

    // opens the book once the download completes
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE arrives for downloads of other apps too; any broadcast
            // whose id differs from downloadId is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // success
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // open the downloaded book
            view_offline_method();
        }
    };

    private AdView adView;

    @Override
    public void onBackPressed() {
        // Back opens the book list instead of the default behaviour.
        startActivity(new Intent(this, poly_10_zanisty_ktebakan_sorani_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above the list screen if it is already in
        // the task, and finish removes this screen so Back cannot return to it.
        finish();

    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that stopped before the banner was built.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
