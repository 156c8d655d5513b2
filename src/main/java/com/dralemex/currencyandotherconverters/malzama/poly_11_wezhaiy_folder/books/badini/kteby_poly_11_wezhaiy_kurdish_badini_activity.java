/*
 * Offers a single PDF book as an online view page in the embedded WebView, as a download stored in
 * the public Documents folder through DownloadManager, or as a saved copy opened in an outside PDF
 * app. Listeners set in onCreate drive every path; while work is pending the action buttons are
 * hidden, and onComplete or onRestart restores them. file_offline is the one path that both
 * startDownload and view_offline_method test, and downloadId links the queued download to the
 * completion receiver.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.badini;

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

public class kteby_poly_11_wezhaiy_kurdish_badini_activity extends AppCompatActivity {
    private AdView adView;
    WebView webView;
    Button view_btn_online;
    Button download_btn,open_storage,view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    /**
     * The WebView loads ViewURL; DownloadManager fetches downloadURL, which names the same file id
     * on the direct-download endpoint.
     */
    String ViewURL="https://drive.google.com/file/d/1CeIleOpTpzg3E0xLxyROLpzTmDNe5qAg/view?usp=drivesdk";
   String downloadURL="https://drive.google.com/uc?export=download&id=1CeIleOpTpzg3E0xLxyROLpzTmDNe5qAg";
   /**
    * Only a file name, used twice: as the destination name under Documents and as the end of
    * file_offline, which keeps the saved file and the existence checks pointing at one path.
    */
   File file=new File("\u06a9\u062a\u06ce\u0628\u0627 \u0643\u0648\u0631\u062f\u0649.pdf");
   /**
    * Computed once from the external storage root, /Documents/ and the name above; its existence
    * chooses between opening and downloading.
    */
   File file_offline=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private final Handler handler=new Handler();
    /**
     * Set when the storage screen opens and cleared on the next onRestart, so only that return
     * restores the buttons.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView       = findViewById(R.id.webView);
        // Goes full screen; the framework action bar is hidden just when getActionBar returns one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar=getActionBar();
        if (actionBar!=null)   actionBar.hide();

        //facebook ads
        AudienceNetworkAds.initialize(this);
        // Built with the banner id from resources, placed in the layout's container and loaded
        // immediately; onDestroy destroys it.
        adView=new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer=findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar =findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the downloaded copy if present; otherwise view_offline_method just toasts.
                view_offline_method();
            }
        });

        // Download button
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                      // The download starts on any API level; only the receiver registration
                      // inside startDownload is limited to KITKAT and above.
                      startDownload(downloadURL);
            }
        });
        //Start online method
        view_btn_online.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // All four action buttons disappear, and this path has no step that shows them
                // again, so the WebView becomes the screen's content.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_11_wezhaiy_kurdish_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog=new ProgressDialog(kteby_poly_11_wezhaiy_kurdish_badini_activity.this);
                // Loads inside this activity with JavaScript enabled rather than in an external
                // browser.
                webView.loadUrl(ViewURL);
                }
        });
        //--start open mp3 download folder
        open_storage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Three buttons are hidden and the trip is recorded in storage_opened, letting
                // onRestart show those three when the user comes back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
          open_storage.setVisibility(View.INVISIBLE);
          storage_opened = true;

                    Intent intent=new Intent(kteby_poly_11_wezhaiy_kurdish_badini_activity.this, Sd__card_mp3__Activity.class);
                    startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag first means later restarts, for instance after the PDF viewer closes,
        // do not touch the layout.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gets a content URI for file_offline from the FileProvider authority goran.app.provider; if
     * the file exists it launches ACTION_VIEW with type application/pdf and a read grant so an
     * outside app can read it. No matching app only produces a log entry; no file produces a
     * toast.
     */
    public void view_offline_method(){
        File file= new File(String.valueOf(file_offline));
        Uri uri= FileProvider.getUriForFile(this,"goran.app.provider",file);
        if (file.exists()){
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri,"application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            try {
                startActivity(intent);
            }catch (ActivityNotFoundException e){
                Log.d("openPdfReaderApps",e.getMessage());
            }
            // Hides the spinner, needed when this is reached right after a download.
            progressBar.setVisibility(View.INVISIBLE);
        }else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Opens the copy if file_offline already exists; otherwise hides every button, shows the
     * spinner, saves to Documents under the name shared with file_offline, and stores the id
     * returned by enqueue so onComplete can recognise the finish.
     */
    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI|DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // This registers only after a download is queued. It reacts only to that
                // download's completion, and view_offline_method rechecks that the file
                // exists.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until enqueue replaces it, which happens before the receiver is registered; each
     * new download overwrites it.
     */
    private long downloadId = -1;

    // when downloading is finished
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void  onReceive(Context ctxt, Intent intent) {
            // Other downloads' broadcasts are ignored: if downloadId is 7, an intent with id 6, or
            // with no id so the default -1 applies, returns immediately.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Undoes the hiding done in startDownload, then tries to show the new file.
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
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent=new Intent(this, kteby_poly_11_wezhaiy_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before calling through to the framework; the null check covers an
        // activity destroyed before the banner was made.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
