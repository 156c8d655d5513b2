/*
 * Runs the download screen for a single PDF book. The embedded WebView shows the remote copy,
 * DownloadManager saves a local copy under the public Documents folder, an external viewer opens
 * that copy, and a button leads to the storage screen. startDownload stores the enqueued id in
 * downloadId, which the onComplete receiver uses to ignore other downloads before restoring the
 * buttons and opening the file. storage_opened links the storage button to onRestart, so hidden
 * buttons come back only after returning from that screen. The banner ad lives from onCreate to
 * onDestroy.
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

public class kteby_poly_2_sunrise_activity_badini_activity extends AppCompatActivity {


    /**
     * Looked up in onCreate and shown or hidden together. Download and online viewing hide all
     * four, while the storage button hides only the first three.
     */
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    String ViewURL = "https://drive.google.com/file/d/104MpQtFa-92cWb90ys04GbMSWN53nKZk/view?usp=drivesdk";
    String downloadURL ="https://drive.google.com/uc?export=download&id=104MpQtFa-92cWb90ys04GbMSWN53nKZk";
    WebView webView;
    ProgressDialog pDialog ;
    /**
     * Just a file name. The same name is the download's relative destination and the tail of
     * file_offline, so changing it here keeps both in step.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 Sunrise activity.pdf");
    String description = "";

    /**
     * Local path assembled as the external storage root plus "/Documents/" plus the name. Both the
     * pre-download check and the opener look here.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()
                    + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * -1 means no download enqueued yet. enqueue replaces it with the system id.
     */
    private long downloadId = -1;

    /**
     * Runs when this screen's download ends while registered, failed or not. After a failure
     * no file exists and view_offline_method shows the not-exist toast. Buttons hidden by
     * startDownload stay hidden.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The system sends one completion broadcast per finished download. For example, with
            // downloadId 7, a broadcast carrying id 9 is ignored, and one carrying 7 proceeds.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The receiver does not check success. A failed download leaves no file, so this call
            // ends in the not-exist toast.
            view_offline_method();
        }
    };
    /**
     * True only between launching the storage screen and the next onRestart.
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

                // On versions older than KitKat the click does nothing. Neither the download nor
                // the open-existing-copy path runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)  {
                // The online view hides all four buttons. Nothing on this path brings them back
                // unless a download completes.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_2_sunrise_activity_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_2_sunrise_activity_badini_activity.this );
                // The remote copy opens inside the embedded WebView, with no local file involved.
                webView.loadUrl(ViewURL);


            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Marks the visit so the next onRestart shows the three hidden buttons again.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_2_sunrise_activity_badini_activity.this , Sd__card_mp3__Activity.class);
                startActivity(intent);


            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Other restarts, for example after the external PDF viewer closes, skip the restore. The
        // flag is reset so it applies once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method(){

        File pdfFile = new File(String.valueOf(file_offline));
        // The URI is created from the provider authority even when the file is missing. The grant
        // flag added below gives the chosen viewer read access to it.
        Uri path = FileProvider.getUriForFile(kteby_poly_2_sunrise_activity_badini_activity.this ,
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
            Toast.makeText(kteby_poly_2_sunrise_activity_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }


    }



    public void  startDownload(String url){



        DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // When the copy is already on disk, it is opened directly. No request is enqueued and the
        // spinner stays hidden.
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
            Toast.makeText(kteby_poly_2_sunrise_activity_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // The notification text comes from a string resource.
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE| DownloadManager.Request.NETWORK_WIFI);
            // The public Documents directory plus the bare name resolves to the same file that
            // file_offline names.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));


            downloadId = downloadManager.enqueue(request);
            // When called from the click handler above, which already checks the version, this
            // condition holds. Each download started here registers the receiver again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }



    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(kteby_poly_2_sunrise_activity_badini_activity.this,kteby_poly_2_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

        @Override
        protected void onDestroy() {
            // The ad view is destroyed before the superclass's own teardown.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
