/*
 * Handles one PDF book. A WebView shows the online copy, DownloadManager saves the PDF into the
 * public Documents folder, and view_offline_method passes the saved file to an external PDF app
 * through a FileProvider URI. The download button opens an existing copy instead of fetching it
 * again. Otherwise it hides the controls, enqueues the request, stores downloadId and registers
 * onComplete, which ignores other downloads, brings the controls back and opens the book.
 * storage_opened links the storage button to onRestart, so the hidden buttons return after
 * Sd__card_mp3__Activity closes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.books.badini;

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

public class kteby_poly_3_islamic_badini_activity extends AppCompatActivity {

    ProgressDialog pDialog;
    private AdView adView;

    /**
     * The viewer link goes to the WebView and the direct link goes to DownloadManager. Changing
     * the book means updating both.
     */
    String ViewURL = "https://drive.google.com/file/d/11XnJjNVBPU0ZVK3LFde2yTHizDa-KJru/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=11XnJjNVBPU0ZVK3LFde2yTHizDa-KJru";

    /**
     * Only the name of this relative File matters. String.valueOf(file) yields that bare name, and
     * it is reused for file_offline and for the download destination.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u067e\u0647\u200c\u0631\u0648\u0647\u200c\u0631\u062f\u0647\u200c\u064a\u0627 \u0626\u064a\u0633\u0644\u0627\u0645\u0649.pdf");
    /**
     * Built once when the activity object is constructed, by joining the storage root, /Documents/
     * and the name. It has to match the DIRECTORY_DOCUMENTS destination used in startDownload, or
     * exists() will never see the download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    Button download_btn, view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;

    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * True only between launching the storage screen and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // The status bar is hidden.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        // getActionBar returns null when the activity has no framework action bar, hence the
        // check.
        if (actionBar != null) {
            actionBar.hide();
        }

        AudienceNetworkAds.initialize(this);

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
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
            view_offline_method();
        }});

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload(downloadURL);
            }
        });




        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are hidden so the page fills the screen, and none of them is made
                // visible again by this handler.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_3_islamic_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_3_islamic_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Raised before the storage screen starts so that onRestart knows to undo the
                // three hides made just above.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_3_islamic_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });




    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Other restarts, such as coming back from the PDF app, leave the buttons alone because
        // the flag is false; resetting it stops a later restart from acting twice.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }



    //----------offline---------------
    public void view_offline_method(){
        File mFile = new File(String.valueOf(file_offline));
        // The content URI is made from the provider authority even when the file is missing, and a
        // mismatched authority makes this call throw.
        Uri m_uri= FileProvider.getUriForFile(this,"goran.app.provider",mFile);
        if (mFile.exists()){
            Intent mintent = new Intent(Intent.ACTION_VIEW);
            // Without this grant, the receiving PDF app could not read the content URI.
            mintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mintent.setDataAndType(m_uri, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            try {
                startActivity(mintent);
            } catch(ActivityNotFoundException e ){
                Log.d("openPdfReaderApps",e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    //-----------Download------------------------------------------------------------------------------------------------------------------//
    public void startDownload(String url){
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri=Uri.parse(url);
        DownloadManager.Request request= new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // When the book is already saved, nothing is enqueued; the user gets a toast and the saved
        // copy opens.
        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            // With all four buttons gone, only the progress bar stays until onComplete runs, which
            // prevents a duplicate request.
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Targets the same public Documents path that file_offline points at, so a finished
            // download is found by later checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));

            // Stored so onComplete can tell this download's broadcast apart from others.
            downloadId = downloadManager.enqueue(request);

            // Below KitKat no receiver is registered, so the end of the download leaves the screen
            // unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until startDownload enqueues, and the receiver is registered only after that
     * assignment.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Every DownloadManager completion reaches this receiver. If this activity enqueued id
            // 5 and id 9 completes, 9 != 5 and the method returns early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // The saved book opens right after the controls return; a missing file falls back to
            // the not-exist toast.
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, kteby_poly_3_badini_main_activity.class);
        // CLEAR_TOP reuses a menu already in the back stack by removing what sits above it, and
        // finish() then closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
