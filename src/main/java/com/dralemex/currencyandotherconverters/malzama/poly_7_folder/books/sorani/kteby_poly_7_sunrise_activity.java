/*
 * Lets the user read one PDF book online in the layout's WebView, download it once through the
 * system DownloadManager into the public Documents folder, or open the saved copy in an installed
 * PDF viewer. onCreate wires four buttons. The download button goes through startDownload, which
 * either opens an existing copy or enqueues a download and registers onComplete. onComplete then
 * restores the buttons and calls view_offline_method. The buttons, progressBar, downloadId and
 * storage_opened are shared across these callbacks, and startDownload sets downloadId before a
 * completion can be matched against it.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.sorani;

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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

/**
 * The class-level KITKAT requirement covers Environment.DIRECTORY_DOCUMENTS, which startDownload
 * uses as the download destination.
 */
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class kteby_poly_7_sunrise_activity extends AppCompatActivity {
    /**
     * ViewURL is the page shown in the WebView, while downloadURL carries the same file id as a
     * direct download, which is what DownloadManager fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/1tEO82EICuhKkTk4xbz7hvw_PDfRJ9VMW/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1tEO82EICuhKkTk4xbz7hvw_PDfRJ9VMW";
    /**
     * A bare relative name. It is appended to the Documents path in file_offline and passed as the
     * subpath in startDownload, so both refer to the same file.
     */
    File file= new File("\u06a9\u062a\u06ce\u0628\u06cc Sunrise Activity \u067e\u06c6\u0644\u06cc 7.pdf");
    Button view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    Button download_btn;
    private AdView adView;
    ProgressDialog pDialog;
    WebView webView;
    /**
     * Built once per instance from the external storage root, then /Documents/, then the relative
     * name, giving <root>/Documents/<name>. It has to match where DownloadManager writes in
     * startDownload, or downloaded copies would never be found.
     */
    File file_offline = new   File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    /**
     * Set only when the storage screen is launched, so onRestart restores the buttons after that
     * path and not after other returns.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Hides the status bar for this window.
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        // getActionBar returns the framework action bar, which can be null, hence the check.
        if (actionBar != null){
            actionBar.hide();
        }
        //facebook banner ad
        AudienceNetworkAds.initialize(this);
        // The banner uses the placement id from string resources, is added to the layout container
        // and is loaded at once; onDestroy releases it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout)  findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload begins a download.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // This button opens the saved PDF through view_offline_method, or shows pdf_not_exist if
        // there is none.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startDownload carries its own KITKAT requirement, so the call is guarded by the
                // same level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides every button so the page loads unobstructed in the WebView. JavaScript is
                // enabled before loadUrl so that scripts in the loaded page can run.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_7_sunrise_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog=new ProgressDialog(kteby_poly_7_sunrise_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // view_current_downloaded_mp3_btn stays visible here, and onRestart restores only
                // the three buttons hidden in this handler.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent=new Intent(kteby_poly_7_sunrise_activity.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs when this activity comes back to the foreground after being stopped, for example when
     * the user leaves Sd__card_mp3__Activity.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // The flag is cleared first so that a later return from somewhere else does not repeat
            // the restore.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void view_offline_method(){
        File mFile=new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(kteby_poly_7_sunrise_activity.this, "goran.app.provider",mFile);
        if(mFile.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving viewer temporary read access to the content URI; without it the
            // viewer could not open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri,"application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            // If no installed app handles application/pdf, ActivityNotFoundException is only
            // logged and the user sees no message.
            try {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e){
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the spinner in case a download had left it showing.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else{
            Toast.makeText(kteby_poly_7_sunrise_activity.this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startDownload(String downloadURL) {
        // The request is built before the existence check but is enqueued only in the else branch.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // An existing copy short-circuits the download: a toast is shown, then the PDF opens
        // directly.
        if(file_offline.exists())
        {
            Toast.makeText(kteby_poly_7_sunrise_activity.this,R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else
        {
            // Hides all four buttons and shows the spinner until onComplete restores them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_7_sunrise_activity.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Lets the download use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to <public Documents>/<name>, the same path that file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Keeps the id returned by enqueue so that onComplete can tell this download apart
            // from others.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after enqueue, so downloadId already holds the new id when any
                // completion arrives.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Starts at -1 and holds the id of the most recently enqueued download.
     */
    private long downloadId = -1;

    /**
     * Registered without a Handler, so this runs on the main thread and may touch views. Other
     * download ids are ignored. A failed download also broadcasts completion;
     * view_offline_method then finds no file and shows pdf_not_exist.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Hides the spinner and shows all four buttons again before trying to open the file.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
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
        // Returns to the Sorani book list. CLEAR_TOP reuses an existing instance in the task and
        // drops the activities above it, and finish removes this screen.
        Intent intent=new Intent(this,poly_7_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner ad before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
