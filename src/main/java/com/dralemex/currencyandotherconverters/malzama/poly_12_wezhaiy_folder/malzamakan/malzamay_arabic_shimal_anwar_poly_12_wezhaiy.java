/*
 * Shows one PDF three ways: it loads the online view link into the WebView, downloads the file
 * with DownloadManager into the public Documents folder, or opens the downloaded copy in an
 * external PDF app through a FileProvider content URI. A fourth button starts a separate storage
 * screen. startDownload records the download id and registers onComplete, which checks that id,
 * shows the buttons again and opens the file through view_offline_method. Button visibility is the
 * shared state: each action hides buttons, and they come back when a download completes or,
 * through storage_opened, when the user returns from the storage screen. A banner ad is loaded in
 * onCreate and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.malzamakan;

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
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class malzamay_arabic_shimal_anwar_poly_12_wezhaiy extends AppCompatActivity {

    Button download_btn ;
    Button view_btn_online;
    Button view_current_downloaded_mp3_btn ;
    Button open_storage;
    WebView webView ;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    /**
     * Page opened in the WebView for reading without downloading; downloadURL below points at the
     * same file id in a direct-download form.
     */
    String ViewURL = "https://drive.google.com/file/d/1QHX-ALhCsjXBt7mhwJj6Vq1pWvi-GxzL/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1QHX-ALhCsjXBt7mhwJj6Vq1pWvi-GxzL";
    /**
     * Relative File used only for its name: String.valueOf(file) gives the bare file name, which
     * both the download destination and file_offline append to the Documents folder.
     */
    File file = new File("مەلزەمەی عەرەبی هێمن ئازاد بۆ پۆلی ١٢ی وێژەیی.pdf");
    String description = "";
    /**
     * Absolute path that view_offline_method checks and opens; it must resolve to the same place
     * as setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) in startDownload, or a
     * finished download would be reported as missing.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    // facebook ads
    private com.facebook.ads.AdView adView;
    // facebook ads


    private final Handler handler = new Handler();

    /**
     * Id of the most recent enqueue, or -1 before any. -1 is also the fallback getLongExtra
     * returns, but onComplete is registered only after enqueue has replaced it.
     */
    private long downloadId = -1;

    /**
     * Registered in startDownload after each enqueue. The download id in the intent is compared,
     * so only this download's ACTION_DOWNLOAD_COMPLETE opens this PDF.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // code when download is complete
            Toast.makeText(context, R.string.finished,Toast.LENGTH_LONG).show();
            // Undoes the hiding done in startDownload, showing all four buttons again before the
            // file is opened.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // final code must be here , for view downloaded book
            view_offline_method ();
        }
    };



    /**
     * Set only when the storage screen is launched, so onRestart restores buttons after that
     * return and not after other restarts.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
//        Full Screen start


        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
// Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
// Hide the action bar as well, if there is one.
        ActionBar actionBar = getActionBar();

        // getActionBar is the framework action bar, which can be null under an AppCompat theme, so
        // it is hidden only when present.
        if(actionBar!=null)
        {
            actionBar.hide();
        }

//        Full Screen end

        //Fb ads start
        AudienceNetworkAds.initialize(this);
        // The ad unit id comes from a string resource; the view is added to its container before
        // loadAd so the banner has a place to render.
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to your activity layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        // Fb ads end


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The spinner stays hidden until startDownload enqueues a file.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage=(Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the local copy; if it is not there, view_offline_method shows a toast instead.
        view_current_downloaded_mp3_btn.setOnClickListener(
                new Button.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // final code must be here , for view downloaded book
                        view_offline_method ();
                    }
                }
        );

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Environment.DIRECTORY_DOCUMENTS, used as the download destination, exists only
                // from API 19, so on older versions this tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)     // if sdk is >= 19 (kitkat), Downloading .
                {
                  startDownload(downloadURL);  // for downloading
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden before the page loads; this handler does not show
                // them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_arabic_shimal_anwar_poly_12_wezhaiy.this, R.string.please_waite,Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_arabic_shimal_anwar_poly_12_wezhaiy.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Read and cleared in onRestart when the user comes back from the storage screen.
                storage_opened = true;
                Intent MainActivity = new Intent(malzamay_arabic_shimal_anwar_poly_12_wezhaiy.this, Sd__card_mp3__Activity.class);
                startActivity(MainActivity);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the three buttons the storage click hid are restored;
        // view_current_downloaded_mp3_btn keeps whatever visibility it had.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method (){
        File extFile = new File(String.valueOf(file_offline));
        // getUriForFile needs this authority to match a provider declared in the manifest and the
        // path to lie in a location that provider exposes; otherwise it throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", extFile);

        if (extFile.exists()) {
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            // Without the read grant, the receiving PDF app could not open the content URI.
            intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent2.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // With no app able to show PDFs, the exception is only logged and the user gets no
            // message.
            try {
                startActivity(intent2);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner in case it is still showing from a download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads the PDF only when file_offline is absent, otherwise opens the existing copy.
     * Example: the first tap enqueues the download and hides the buttons, onComplete later opens
     * the file, and a second tap finds the file and opens it without a new request.
     */
    public void startDownload(String URL) {
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(URL); // the link of pdf to download .
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // The system notification shows while the file downloads and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);




        if (file_offline.exists()) {
                Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
                view_offline_method ();
        }
        // if file does not exist
        else{
            // hide all clickable buttons
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            // show progress bar
            progressBar.setVisibility(ProgressBar.VISIBLE);
            // show toast
            Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed, so the download does not wait for Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered, so any completion the receiver
            // sees is compared against this download.
            downloadId = mgr.enqueue(request);
            // code when download is complete

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.registerReceiver(onComplete , new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
}



    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // Code here executes on main thread after user presses button
        Intent intent = new Intent(this, poly_12_wezhaiy_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish() removes this screen after the parent is started, so Back does not leave it in
        // the stack.
        finish();
    }



    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Releases the ad view before super.onDestroy; the null check covers an onCreate that
            // stopped before the view was created.
            adView.destroy();
        }
        super.onDestroy();
    }
}
