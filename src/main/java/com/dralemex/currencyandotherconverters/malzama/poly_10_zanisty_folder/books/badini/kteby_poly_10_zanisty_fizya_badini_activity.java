/*
 * Offers one PDF book three ways: read online by loading ViewURL into the WebView, downloaded
 * through DownloadManager into the public Documents folder, or opened from that saved copy in an
 * external PDF viewer. Starting a download hides the buttons, shows the progress bar and keeps the
 * enqueue id in downloadId. The onComplete receiver acts only on that id, restores the buttons and
 * then calls view_offline_method. The download destination built from file and the path in
 * file_offline must stay the same file. storage_opened links the storage button to onRestart,
 * which restores the buttons when the user returns.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.badini;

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

public class kteby_poly_10_zanisty_fizya_badini_activity extends AppCompatActivity {
    WebView webView;
    Button view_current_downloaded_mp3_btn,download_btn,view_btn_online,open_storage;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * ViewURL and downloadURL share one file id: the first is a viewer page for the WebView, the
     * second a direct-download address for DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1ANxnbkMYWwPEToa4FV87r9-Fc9JTBt0h/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1ANxnbkMYWwPEToa4FV87r9-Fc9JTBt0h";
    /**
     * Carries only the book's file name; its String form is used both as the download file name
     * and as the tail of file_offline.
     */
    File  file = new File("کتێبا فیزیا.pdf");
    /**
     * Full path of the downloaded PDF: external storage root plus /Documents/ plus the file name,
     * matching the DIRECTORY_DOCUMENTS destination used in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()
            + "/Documents/" + file);
    private final Handler handler = new Handler();
    /**
     * True only between the storage button click and the next onRestart, which restores the
     * buttons and resets it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // Hides the status bar for a fullscreen look.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The platform action bar can be null under an AppCompat or no-action-bar theme, so it is
        // hidden only if one exists.
        ActionBar actionBar = getActionBar();
        if(actionBar != null){
            actionBar.hide();
        }

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // The banner unit id is read from resources; onDestroy releases this view.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar=findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView= findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);

        // Shows the saved copy, or a toast when it has not been downloaded.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        }
        );


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KITKAT this click does nothing, so no download is enqueued there.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                startDownload(downloadURL);
        }
    }
        });
        // All four buttons are hidden so the WebView page is unobstructed. JavaScript is switched
        // on before loadUrl so it applies to the viewer page.
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    download_btn.setVisibility(View.INVISIBLE);
                    view_btn_online.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_10_zanisty_fizya_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_10_zanisty_fizya_badini_activity.this);

                webView.loadUrl(ViewURL);
            }
        });
        // storage_opened is set before leaving, so onRestart knows to show the three hidden
        // buttons again; the fourth keeps its current state.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_10_zanisty_fizya_badini_activity.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Called when this activity restarts after being stopped, such as after Sd__card_mp3__Activity
     * finishes; it acts only if the storage screen was opened from here.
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
     * Turns file_offline into a FileProvider content URI and, when the file exists, sends an
     * ACTION_VIEW intent typed application/pdf. The read-grant flag lets the receiving app open
     * this app's file through the URI. When no installed app accepts PDFs, the exception is only
     * logged.
     */
    public void view_offline_method() {
        File path = new File(String.valueOf(file_offline));
        // getUriForFile throws IllegalArgumentException if the authority does not match a declared
        // FileProvider or the file lies outside its configured paths.
        Uri uri= FileProvider.getUriForFile(kteby_poly_10_zanisty_fizya_badini_activity.this,"goran.app.provider",path);

        if (path.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");

       Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar, which is still visible when this runs right after a
            // download.
            progressBar.setVisibility(View.INVISIBLE);
        }

        else{
            // If the file is absent, the user only gets a toast.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If file_offline already exists, this skips the download and opens the copy. Otherwise it
     * hides every button, shows the progress bar, and enqueues a request saving to Documents under
     * file's name. onComplete later reverses the UI changes.
     */
    public void startDownload(String uri) {
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(uri);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        // The download notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if(file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else{
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Downloads may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The id from enqueue is saved before the receiver is registered, so onComplete can
            // match it against the first broadcast it receives.
            downloadId = downloadManager.enqueue(request);
            // After this registration, onComplete runs on this download's ACTION_DOWNLOAD_COMPLETE.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * The id of the most recent download, or -1 before any has started.
     */
    private long downloadId = -1;

    /**
     * Receives completed-download broadcasts once startDownload has registered it.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
           // Every download-complete broadcast matches the filter, so any whose id differs from
           // downloadId is ignored. For example, with downloadId 7, a broadcast carrying 8 returns
           // here.
           if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
               return;
           }
           Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the finished download right away.
            view_offline_method();
        }
    };

    /**
     * super is not called.
     */
    @Override
    public void onBackPressed() {
        // Returns to kteby_poly_10_zanisty_badini_main_activity. FLAG_ACTIVITY_CLEAR_TOP brings an
        // existing instance forward and drops the activities above it, and finish() ends this
        // screen.
        Intent backKteby_poly_10_zanisty_fizya_badini_activity = new Intent(this, kteby_poly_10_zanisty_badini_main_activity.class);
        backKteby_poly_10_zanisty_fizya_badini_activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backKteby_poly_10_zanisty_fizya_badini_activity);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
