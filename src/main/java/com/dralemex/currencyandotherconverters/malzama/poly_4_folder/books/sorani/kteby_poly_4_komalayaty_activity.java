/*
 * Lets the user read one PDF book online in the WebView, download it to the public Documents
 * folder, open the stored copy, or jump to another activity. The download path goes through
 * startDownload: an existing file_offline is opened directly, otherwise the buttons are hidden,
 * the progress bar shown, a DownloadManager request enqueued with its id saved in downloadId, and
 * onComplete registered. onComplete reacts only to that id, restores the buttons and calls
 * view_offline_method, which opens the file in an external PDF viewer via a FileProvider content
 * URI. storage_opened ties the open_storage click to onRestart, which shows the hidden buttons
 * again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_4_folder.books.sorani;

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

public class kteby_poly_4_komalayaty_activity extends AppCompatActivity {

    WebView webView;
    Button view_btn_online,open_storage,download_btn,view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;

    /**
     * The view button loads this page into the WebView. downloadURL is the direct-download form of
     * the same file id used by startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/1Kt99wwgSTnghySFk93Fw3M6KD7lzZIJ7/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Kt99wwgSTnghySFk93Fw3M6KD7lzZIJ7";

    /**
     * Serves only as a file name. Its string form is the download subpath under public Documents
     * and the end of file_offline, so the write target and the existence checks use the same name.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc  \u06a9\u06c6\u0645\u06d5\u06b5\u0627\u06cc\u06d5\u062a\u06cc \u067e\u06c6\u0644\u06cc 4.pdf");
    /**
     * Absolute location of the downloaded PDF, built once at construction. startDownload and
     * view_offline_method check exists() on it.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler = new Handler();

    /**
     * Raised by the open_storage click and cleared by onRestart. Returning from any other screen
     * does not change button visibility.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN); // hide status bar

        // getActionBar can return null for this window, so the bar is hidden only when one exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // The ad SDK is initialized first, then the banner is added to ad_view_container and
        // loaded. The field lets onDestroy destroy it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Kept hidden until a download is actually queued.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the stored copy directly. Without one, view_offline_method shows the pdf_not_exist
        // toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 19 (KITKAT), the click never reaches startDownload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides every button so the WebView page replaces the menu. JavaScript is turned
                // on before loadUrl so the page loads with scripts enabled.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_4_komalayaty_activity.this,R.string.please_waite,Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_4_komalayaty_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only three buttons are hidden here, not view_current_downloaded_mp3_btn,
                // matching the three that onRestart shows again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent i = new Intent(kteby_poly_4_komalayaty_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Runs on returning from the stopped state. The buttons come back only after the open_storage
     * screen, because storage_opened is checked and reset here.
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
     * Creates a content URI for file_offline through the app's FileProvider. When the file exists,
     * it launches ACTION_VIEW with type application/pdf and hides the progress bar. When it is
     * missing, it shows the pdf_not_exist toast. Callers are the button, startDownload for an
     * existing copy, and onComplete.
     */
    public void view_offline_method() {

        File pdf = new File(String.valueOf(file_offline));
        Uri selectedUri = FileProvider.getUriForFile(kteby_poly_4_komalayaty_activity.this,"goran.app.provider",pdf);

        if (pdf.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The flag gives the chosen viewer temporary read access to this URI, so it needs no
            // storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(selectedUri, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName()) ;
            // With no app that handles application/pdf, startActivity throws. Only a log entry is
            // written, and the user sees nothing.
            try {
                startActivity(intent);
            } catch(ActivityNotFoundException e) {

                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_4_komalayaty_activity.this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Receives enqueue's return value. onComplete compares each broadcast's download id with it
     * and skips completions of unrelated downloads.
     */
    private long downloadId = -1;

    /**
     * The download id is checked, the status is not read. After a failed download,
     * view_offline_method finds no file and shows the missing-file toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // After the id check, it hides the progress bar, shows all four buttons and opens the new
        // file at once.
        public void onReceive(Context ctxt, Intent intent)
        {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt,R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    /**
     * The request is built before checking file_offline, but it is enqueued only when the file is
     * absent. A later press then opens the saved copy instead of downloading it again.
     */
    public void startDownload(String pdfUrl) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(pdfUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification shows progress and stays once the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


            if (file_offline.exists())
            {
                Toast.makeText(kteby_poly_4_komalayaty_activity.this,R.string._pdf_exist,Toast.LENGTH_SHORT).show();
                view_offline_method();
            }
            else {
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(kteby_poly_4_komalayaty_activity.this,R.string.please_waite,Toast.LENGTH_LONG).show();

                request.setDescription(getString(R.string.description));

                // Both mobile data and Wi-Fi may carry the download.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                // Same name as in file_offline under the public Documents directory, so the file
                // lands where the exists() checks look.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
                // Does not block. The download finishes in the background and reports through
                // ACTION_DOWNLOAD_COMPLETE.
                downloadId = downloadManager.enqueue(request);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The receiver is registered only once downloadId holds the new id. Its
                    // callbacks run on the main thread, which is still inside this method, so none
                    // can see an old value.
                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
            }
            }

    /**
     * super is not called.
     */
    public void onBackPressed() {
        // Navigates to poly_4_sorani_ktebakan_main_activity. CLEAR_TOP removes any activities
        // above an existing instance, and finish ends this screen.
        Intent i = new Intent(kteby_poly_4_komalayaty_activity.this, poly_4_sorani_ktebakan_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner before the activity goes away.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
