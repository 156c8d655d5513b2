/*
 * Implements a book screen that offers three ways to reach a PDF: a remote page in the embedded
 * WebView, a DownloadManager download into the public Documents folder, and an external viewer for
 * the saved copy. There is also a button that opens the storage screen. The download button leads
 * to startDownload, which either opens an existing copy or enqueues a request and registers
 * onComplete. The receiver matches broadcasts against downloadId, shows the buttons, and hands off
 * to view_offline_method. storage_opened carries state from the storage button to onRestart.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.books.badini;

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

public class kteby_poly_2_sunrise_badini_activity extends AppCompatActivity {


    /**
     * Four buttons toggled together. Every action here hides some of them, and only the completion
     * receiver or onRestart shows them again.
     */
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    String ViewURL = "https://drive.google.com/file/d/108TnK3xHM3IAWSsAwhVNLVx5eGeDBArT/view?usp=drivesdk";
    String downloadURL ="https://drive.google.com/uc?export=download&id=108TnK3xHM3IAWSsAwhVNLVx5eGeDBArT";
    WebView webView;
    ProgressDialog pDialog ;
    /**
     * A name without any directory. It serves both as the download's destination name and as the
     * tail of file_offline, so one value controls both paths.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 Sunrise .pdf");
    String description = "";

    /**
     * Concatenated absolute path under the external storage root. The existence checks in
     * startDownload and view_offline_method rely on it matching the download destination.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()
            + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * Holds the id from the last enqueue. It is -1 before any download is started here.
     */
    private long downloadId = -1;

    /**
     * Handles the download-complete broadcast of this download, including a failed one. Then no
     * file exists and the not-exist toast appears. Only the spinner is hidden; the buttons stay
     * hidden.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for unrelated downloads are dropped. For example, with downloadId 3, an
            // intent carrying id 5 returns at once, while one carrying 3 continues.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // All four buttons and the spinner are reset whether the download succeeded or failed.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // If the transfer failed, the missing file turns this call into the not-exist toast.
            view_offline_method();
        }
    };
    /**
     * Remembers that the storage screen was opened, so onRestart knows to restore buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);  webView = (WebView) findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);



        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button)findViewById(R.id.download_book_btn);
        view_btn_online = (Button)findViewById(R.id.view_btn);
        webView= (WebView) findViewById(R.id.webView);
        open_storage = (Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn  = (Button)findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Below KitKat the button has no effect, because startDownload is never called.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)  {
                // Opening the remote page hides all four buttons. This path restores none of them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_2_sunrise_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_2_sunrise_badini_activity.this );
                webView.loadUrl(ViewURL);


            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before the new screen starts. The fourth button is left visible, so
                // onRestart restores only three.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_2_sunrise_badini_activity.this , Sd__card_mp3__Activity.class);
                startActivity(intent);


            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Without the flag, a restart such as returning from the PDF viewer leaves visibility
        // unchanged. Clearing the flag limits the restore to one per visit.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method(){

        File pdfFile = new File(String.valueOf(file_offline));
        // The URI is built through the FileProvider authority before the file is checked. The
        // grant flag below lets the external viewer read it.
        Uri path = FileProvider.getUriForFile(kteby_poly_2_sunrise_badini_activity.this ,
                "goran.app.provider",pdfFile);
        Intent intent = null ;
        if (pdfFile.exists()){
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= " , Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(kteby_poly_2_sunrise_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }


    }



    public void  startDownload(String url){



        DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is opened instead of downloaded again. No request is enqueued and no
        // receiver is registered.
        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else{

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_2_sunrise_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Restricts the transfer to mobile data or Wi-Fi by combining both flags in one mask.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE| DownloadManager.Request.NETWORK_WIFI);
            // The destination is the public Documents directory plus the bare name, the same file
            // that file_offline names.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));


            // The id is saved before the receiver is registered, so no matching broadcast can
            // arrive while it is still -1.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }



    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(kteby_poly_2_sunrise_badini_activity.this,kteby_poly_2_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

        @Override
        protected void onDestroy() {
            // The banner is destroyed before the activity's own teardown runs.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
