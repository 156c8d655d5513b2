/*
 * Presents one PDF book with three options: showing its hosted page inside the WebView,
 * downloading it via the system DownloadManager into public Documents, or passing a saved copy to
 * an outside PDF viewer. The name in file determines both where the download is stored and
 * file_offline, so view_offline_method opens exactly the downloaded file. startDownload records
 * the enqueued id in downloadId and registers onComplete, which brings the buttons back and opens
 * the file when that id is done. The download button only acts on KitKat or later, and
 * storage_opened lets onRestart restore the buttons after the storage screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.books.badini;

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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_poly_9_komalayati_badini_activity extends AppCompatActivity {
    private AdView adView;
    ProgressDialog pDialog;




    WebView webView;
    Button download_btn  ,view_btn_online ,view_current_downloaded_mp3_btn,open_storage ;

    /**
     * ViewURL feeds the WebView and downloadURL fetches the file itself; they share one file id,
     * so replacing the book means editing both.
     */
    String  ViewURL = "https://drive.google.com/file/d/1658atjaHj8Xl_6Xp1XqwA_OGHAT5pG7G/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1658atjaHj8Xl_6Xp1XqwA_OGHAT5pG7G";



    /**
     * Used only for its name: startDownload makes it the destination file name in public
     * Documents, and file_offline adds it to the external storage Documents path.
     */
    File file =new File("\u06a9\u062a\u06ce\u0628\u0627 \u06a9\u06c6\u0645\u06d5\u06b5\u0627\u06cc\u06d5\u062a\u06cc.pdf");

    String description = "";
    /**
     * Set up once at construction and must stay identical to the download destination, because the
     * exists checks and the viewer intent both use it.
     */
    File file_offline =new File(Environment.getExternalStorageDirectory() +"/Documents/"+ file);

    private ProgressBar progressBar;

    /**
     * Raised when the storage screen is launched and lowered in onRestart, limiting the button
     * restore to a return from that screen.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //setting up current view
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        //setting up system header bar and top separator bar
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Hidden only when a framework action bar is present, since it can be null.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        //facebook audience network
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar =findViewById(R.id.progressbar);
        // Stays invisible until startDownload enqueues a request; onComplete and
        // view_offline_method hide it afterwards.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn =findViewById(R.id.download_book_btn);
        view_btn_online =findViewById(R.id.view_btn);
        webView =  findViewById(R.id.webView);
        open_storage =findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn =findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved copy directly; without one, the pdf_not_exist toast appears.
        view_current_downloaded_mp3_btn.setOnClickListener(v->{

            view_offline_method();
        });
        download_btn.setOnClickListener(v->{
            // Below KitKat the tap does nothing, since startDownload is only reached on KitKat or
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startDownload(downloadURL  );
            }

        });

        // Hides every button and loads ViewURL into the WebView with JavaScript enabled.
        view_btn_online.setOnClickListener(v->{
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_SHORT).show();
            webView.getSettings().setJavaScriptEnabled(true);
            pDialog = new ProgressDialog(this);
            webView.loadUrl(ViewURL );
        });

        // The saved-copy button stays visible while the other three are hidden; the flag is what
        // onRestart checks to show them again.
        open_storage.setOnClickListener(v->{
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            storage_opened = true;
            Intent i  = new Intent(this, Sd__card_mp3__Activity.class);
            startActivity(i);


        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before restoring, so later restarts for other reasons change
        // nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    private final Handler handler =new Handler();
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));
        // A FileProvider content URI combined with the read grant below lets the outside viewer
        // open the file without a raw file path.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if(pdfFile.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= " , Thread.currentThread().getName());

                // When no app can display application/pdf, ActivityNotFoundException is caught and
                // logged only, so the user gets no feedback.
                try {
                    startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {
                    Log.d("openPdfReaderApps", e.getMessage());
                }

            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Each enqueue overwrites it, so only the latest download counts as complete in onComplete.
     */
    private long downloadId = -1;

    /**
     * Matches on the action only, but ignores any completed download other than this one. It then
     * tries to open file_offline.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onReceive(Context c, Intent i) {
            if (i.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(c, R.string.finished, Toast.LENGTH_LONG).show();

            // Everything startDownload hid is shown again, then the downloaded file is opened.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();

        }
    };
    public void startDownload(String downloadURL) {


        // The request is created before the exists check but enqueued only when no copy exists, so
        // an existing copy means no network access.
        DownloadManager mgr = (DownloadManager) (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // A file at file_offline is treated as complete whatever its size or content.
            if (file_offline.exists()) {
                //toasting for 2sec and then opening pdf
                Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
                view_offline_method();

            } else {
                // Hiding download_btn prevents a second enqueue until onComplete shows the buttons
                // again.
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                download_btn.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

                request.setDescription(getString(R.string.description));



                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                        | DownloadManager.Request.NETWORK_MOBILE);


                // file+"" reduces the relative File to its name, so the download goes to that name
                // in public Documents, where file_offline looks.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,file+"");
                // The id is returned immediately; the finished state arrives later through the
                // ACTION_DOWNLOAD_COMPLETE broadcast registered below.
                downloadId = mgr.enqueue(request);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                }
            }


    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onBackPressed() {




        // Opens the book list as a new activity.
        Intent i  = new Intent(this, kteby_poly_9_badini_main_activity.class);
        // CLEAR_TOP removes any activities above an existing instance of the target in the task
        // instead of stacking a new copy; finish() then closes this screen regardless.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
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
