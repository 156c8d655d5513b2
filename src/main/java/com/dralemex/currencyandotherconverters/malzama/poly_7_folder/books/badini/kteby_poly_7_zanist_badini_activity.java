/*
 * Offers one PDF book as an online page in the WebView, as a DownloadManager download saved under
 * the public Documents folder, or as an already saved copy opened in a PDF viewer app. The name in
 * file is both the download destination name and the tail of file_offline, which
 * view_offline_method checks and opens. Starting a download hides the buttons and shows the
 * progress bar until onComplete sees the broadcast carrying the stored downloadId, restores the
 * buttons and opens the file. storage_opened records a trip to the storage browser so onRestart
 * can show the hidden buttons again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.badini;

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

public class kteby_poly_7_zanist_badini_activity extends AppCompatActivity {

    /**
     * All four buttons are hidden for a download or the online view; onComplete restores all four,
     * and onRestart restores three of them.
     */
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;

    /**
     * Both URLs hold the same hosted file id, as a view page for the WebView and as a
     * direct-download link for DownloadManager; keep them matching when the book changes.
     */
    String ViewURL = "https://drive.google.com/file/d/15AtWIJ7yOi7CcY0iYEMxyzyqshKfh6ib/view?usp=drivesdk";
    String downloadURL= "https://drive.google.com/uc?export=download&id=15AtWIJ7yOi7CcY0iYEMxyzyqshKfh6ib";

    /**
     * Only a file name, no folder; it names the saved download and forms the end of file_offline,
     * so changing it moves both together.
     */
    File file = new File("کتێبا زانست.pdf");
    /**
     * Built once with the activity object; the Documents folder here is the same one
     * DIRECTORY_DOCUMENTS names in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private AdView adView;
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        //Hide Action Bar
        ActionBar actionBar;
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //Facebook Adds.
        AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden until a download starts; onComplete and view_offline_method hide it afterwards.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);

        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the saved copy; if there is none, view_offline_method only shows the not-exist
        // toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                view_offline_method();
            }
        });

        // Every tap goes to startDownload, which first checks whether the book is already on disk
        // before queuing anything.
        download_btn.setOnClickListener(v -> {
            startDownload(downloadURL);
        });

        // All buttons are hidden so the page fills the screen; JavaScript is turned on before
        // loadUrl so the hosted viewer page can run.
        view_btn_online.setOnClickListener(v -> {

            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            Toast.makeText(kteby_poly_7_zanist_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

            webView.getSettings().setJavaScriptEnabled(true);
            pDialog = new ProgressDialog(kteby_poly_7_zanist_badini_activity.this);

            webView.loadUrl(ViewURL);
        });

        // The flag is set before the storage browser starts so onRestart restores exactly these
        // three buttons; view_current_downloaded_mp3_btn is not hidden here.
        open_storage.setOnClickListener(v -> {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            storage_opened = true;
            Intent intent=new Intent(kteby_poly_7_zanist_badini_activity.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also fires after returning from the PDF viewer or any other app; the flag
        // keeps the restore to returns from the storage browser, and resetting it stops a repeat.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // getUriForFile works only for files under the paths configured for this provider
        // authority; the resulting content URI is what the viewer app receives instead of a raw
        // path.
        File pdfFile = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // When no installed app handles application/pdf, the exception is logged and nothing
            // is shown to the user.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d( "openPdfReaderApps",e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url)
    {
        DownloadManager manager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the book is already saved, nothing is queued and the local copy opens, so repeated
        // taps after a download go straight to the viewer.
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
            // Mobile data and Wi-Fi are both allowed, so the download is not held back waiting for
            // one network type.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is the value the completion broadcast later carries in
            // EXTRA_DOWNLOAD_ID.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after enqueue. The download id is kept, so this download's
                // completion broadcast opens the file, and the existence check in
                // view_offline_method decides the result.
                this.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until enqueue stores a real id; onReceive ignores any broadcast whose id differs,
     * so a broadcast for id 8 while this holds 12 returns early.
     */
    private long downloadId = -1;

    /**
     * Registered without a handler, it runs on the main thread, which lets it change views
     * directly.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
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

            // call the method of view pdf
            view_offline_method();

        }
    };

    @Override
    public void onBackPressed() {

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent=new Intent(this, kteby_poly_7_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish ends this screen even when no parent instance was on the stack to be cleared back
        // to.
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
