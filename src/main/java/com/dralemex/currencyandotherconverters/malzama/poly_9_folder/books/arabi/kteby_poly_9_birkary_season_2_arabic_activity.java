/*
 * A second book screen built on the same view_download layout and flow as
 * kteby_poly_9_birkary_arabic_activity, differing only in its two links and its saved file name.
 * Download enqueues a DownloadManager request into the public Documents folder, hides the action
 * buttons and shows progress. onComplete, matched on downloadId, restores the buttons and opens
 * the PDF through FileProvider. The view button loads the online page into the WebView, and
 * open_storage moves to Sd__card_mp3__Activity while storage_opened lets onRestart bring three
 * buttons back. The banner ad lives from onCreate to onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_9_folder.books.arabi;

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

public class kteby_poly_9_birkary_season_2_arabic_activity extends AppCompatActivity {
    /**
     * downloadURL is what startDownload enqueues; ViewURL only feeds the WebView.
     */
    String ViewURL ="https://drive.google.com/file/d/1FUMrLXST4buxUkng5LJjv1sqQkj-AT_p/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1FUMrLXST4buxUkng5LJjv1sqQkj-AT_p";
    ProgressDialog pDialog;
    WebView webView;
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;



    //ad
    private AdView adView;
    /**
     * This name differs from the other birkary screen's, so both books can sit in Documents
     * together and each screen's exists checks look only at its own file.
     */
    File file = new File("کتێبی بیرکاری ـ وەرزی دووەم پۆلی 6 خوێندنی عربی.pdf");
    /**
     * Built by hand to the same path that setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS,
     * name) writes to. For example, storage root /storage/emulated/0 gives
     * /storage/emulated/0/Documents/ followed by the name.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+ file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    /**
     * Records that the storage screen was opened from here, for onRestart to act on.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView =(WebView)findViewById(R.id.webView);

        //for immerse mode
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);


        //HIDE THE ACTION BAR
        ActionBar actionBar=getActionBar();
        // The framework action bar can be absent for this window, hence the null check before
        // hiding it.
        if(actionBar!=null) {
            actionBar.hide();
        }


        /*AD*/
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Create an AdView and add it to the ad_view_container
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        /*AD*/

        progressBar=findViewById(R.id.progressbar);
        // Shown only while a download is in progress.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView =(WebView)findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skips the network entirely and opens whatever file sits at file_offline, or
                // shows the not-exist toast.
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startDownload(downloadURL);

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every action button is hidden before the online view loads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_9_birkary_season_2_arabic_activity.this,R.string.please_waite,Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_9_birkary_season_2_arabic_activity.this);

                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides three buttons and sets the flag together; onRestart undoes exactly these
                // three when the flag is set.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent i = new Intent(kteby_poly_9_birkary_season_2_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so only the first restart after opening the storage screen
        // restores the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Builds a content URI for file_offline through the FileProvider authority given here. Only if
     * the file exists does it ask another app to show it as application/pdf; otherwise it shows
     * the pdf_not_exist toast.
     */
    public void view_offline_method(){


        File mypath = new File(String.valueOf(file_offline));

        Uri offlinePDF_Uri = FileProvider.getUriForFile(kteby_poly_9_birkary_season_2_arabic_activity.this, "goran.app.provider",mypath);



        if(mypath.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the chosen viewer has no permission to read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(offlinePDF_Uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try{

                startActivity(intent);

            }
            catch(ActivityNotFoundException e){
                // When no app can show PDFs, the failure is logged and the screen stays as it is.
                Log.d("openPdfReaderApps", e.getMessage());

            }

            progressBar.setVisibility(View.INVISIBLE);
        }
        else{
            Toast.makeText(kteby_poly_9_birkary_season_2_arabic_activity.this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * The -1 start value is never compared against a real broadcast, because onComplete is
     * registered only after enqueue replaces it.
     */
    private long downloadId = -1;

    /**
     * Fires only for this book's finished download, and then opens the saved PDF if it exists.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The same action also arrives for other downloads, such as one started by another
            // book screen; a different ID sends the broadcast back out here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Runs after the buttons are restored. If the file did not reach file_offline, this
            // ends in the not-exist toast.
            view_offline_method();

        }
    };

    /**
     * Takes one of two paths based on file_offline. An existing file is opened at once after the
     * _pdf_exist toast; only a missing file leads to a new request, hidden buttons and a visible
     * progress bar.
     */
    public void startDownload(String url) {

        DownloadManager dm=(DownloadManager)

                getSystemService(DOWNLOAD_SERVICE);
        Uri uri=Uri.parse(url);

        DownloadManager.Request req=new DownloadManager.Request(uri);


        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if(file_offline.exists()) {
            Toast.makeText(kteby_poly_9_birkary_season_2_arabic_activity.this,R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();

        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_9_birkary_season_2_arabic_activity.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            req.setDescription(getString(R.string.description));
            // The download may run over Wi-Fi or mobile data.
            req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // enqueue returns the request ID, which is saved for onComplete's match before the
            // receiver is registered.
            downloadId = dm.enqueue(req);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * Back starts kteby_poly_9_arabic_main_activity with FLAG_ACTIVITY_CLEAR_TOP, clearing the
     * screens above an existing instance, and finishes this screen so it is not left in the stack.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(kteby_poly_9_birkary_season_2_arabic_activity.this, kteby_poly_9_arabic_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner created in onCreate.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
