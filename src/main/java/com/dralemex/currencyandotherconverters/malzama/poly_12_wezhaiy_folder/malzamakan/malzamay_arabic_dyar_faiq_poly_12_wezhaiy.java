/*
 * Activity that serves one PDF three ways: online viewing in the embedded WebView, download with
 * the system DownloadManager into the public Documents folder, or opening the stored copy in an
 * outside PDF app. The download button calls startDownload, which opens an existing copy through
 * view_offline_method or else queues a request, saves its id in downloadId and registers
 * onComplete. onComplete checks that id against each broadcast, restores the buttons and opens the
 * new file. storage_opened ties the storage button to onRestart, which shows the buttons again
 * afterwards; a banner ad is built in onCreate and released in onDestroy.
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
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class malzamay_arabic_dyar_faiq_poly_12_wezhaiy extends AppCompatActivity {

    /**
     * The WebView loads ViewURL; DownloadManager fetches downloadURL, which points at the same
     * Drive file id as a direct download.
     */
    String ViewURL = "https://drive.google.com/file/d/1lapbKZWAYcadZh9wM8AXY_kkmNooToeV/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1lapbKZWAYcadZh9wM8AXY_kkmNooToeV";
    /**
     * Serves only as a name: its string form names the downloaded file and also ends the
     * file_offline path, which keeps the download target and the later lookup identical.
     */
    File file = new File("مەلزەمەی عەرەبی ئاران سەردار بۆ پۆلی ١٢ی وێژەیی.pdf");
    String description = "";
    WebView webView; ProgressDialog pDialog;
    private AdView adView;
    private ProgressBar progressBar;
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;


    // عرض ملف اوفلاين
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    /**
     * Raised when the storage screen opens and lowered in onRestart, so buttons are restored only
     * on return from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up below, including the ad container, progress
        // bar, WebView and four buttons.
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // makes it fullscreen

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The platform action bar may be null when an AppCompat theme is in use, so it is hidden
        // only if present.
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The Audience Network SDK is set up before the banner is created and asked to load.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // The banner joins its container first, so it is visible as soon as loadAd delivers an ad.
        adContainer.addView(adView);
        adView.loadAd();
        progressBar=findViewById(R.id.progressbar);
        // Starts hidden; startDownload shows it, and onComplete or view_offline_method hide it.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn =findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView =findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the stored copy with no download attempt; when the file is absent,
        // view_offline_method only shows a toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();

            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download runs only on API 19 (KitKat) or later, where
                // Environment.DIRECTORY_DOCUMENTS used in startDownload is available; below that,
                // the tap has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }


            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so they do not cover the Drive page shown in the
                // WebView.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_arabic_dyar_faiq_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on only when online viewing is chosen, so the WebView
                // runs no scripts before that.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_arabic_dyar_faiq_poly_12_wezhaiy.this);

                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Set before the new screen starts, so onRestart can tell this return apart from
                // others, such as coming back from the PDF app.
                storage_opened = true;
                Intent intent =new Intent(malzamay_arabic_dyar_faiq_poly_12_wezhaiy.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag stops later restarts from changing the buttons; the fourth button
        // stayed visible on this path, so it is left alone here.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method()
    /**************Show downloaded books***********************/
    {
        // Rebuilt from the path of file_offline; this local shadows the field file for the rest of
        // the method.
        File file = new File(file_offline+"");
        // FileProvider turns the path into a content URI; the authority must match a provider in
        // the manifest whose configured paths include the Documents folder, or getUriForFile
        // throws IllegalArgumentException. This happens before the exists check.
        Uri path = FileProvider.getUriForFile(malzamay_arabic_dyar_faiq_poly_12_wezhaiy.this ,
                "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the PDF app read the content URI for this request only; without the grant, it
            // cannot open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // When no app can handle application/pdf, the failure is only logged, with no message
            // to the user.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(malzamay_arabic_dyar_faiq_poly_12_wezhaiy.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
       /******** End *****************************************/
    }
    /**************** Start Downloading ******************/


    private final Handler handler = new Handler();
    /**
     * Example: on the first tap, no file exists yet, so the buttons hide, the progress bar appears
     * and a request is queued; on any later tap, file_offline exists, so the toast shows and the
     * stored copy opens without a new download.
     */
    public void startDownload(String url) {
        final DownloadManager downloadManager
                = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // گەر کۆپیکی پرژەکە لەناو فایلدا جاریکی تر نامەتر داگرتنی کۆپیکی تر
        if (file_offline.exists()) {
            // A copy is already present, so it is opened instead of being downloaded again.
            Toast.makeText(malzamay_arabic_dyar_faiq_poly_12_wezhaiy.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Hiding the buttons while the download runs stops it being queued a second time;
            // onComplete brings them back.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            // داونلۆد دەستپێکرد !

            Toast.makeText(malzamay_arabic_dyar_faiq_poly_12_wezhaiy.this,R.string.please_waite,Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // Either Wi-Fi or mobile data may carry the download, so it does not wait for Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents directory under the name from file, the same
            // location file_offline points to, so the exists checks and view_offline_method see
            // the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, file+"");
            //Begin receiving data from server.
            downloadId = downloadManager.enqueue(request);
            // Registered after enqueue. The receiver compares download ids and handles only this
            // download's completion broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // داونلۆد تەواوبوو
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                //Broadcast when download completion.
            }

        }
        /******************* End Downloading **************************/
    }

    /**
     * Stays -1 until enqueue returns an id. Since the receiver is registered only after enqueue, a
     * broadcast without an id (read as -1 in onReceive) can never match.
     */
    private long downloadId = -1;

    /**
     * Gets every completion broadcast from DownloadManager, not just this screen's, and filters by
     * id; it runs on the main thread, so it may update views directly.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Example: this screen queued download 42 and an unrelated download 17 finishes; 17 !=
            // 42, so it returns early, and only the broadcast for 42 goes on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // The file now exists at file_offline, so this opens the viewer at once instead of
            // showing the missing-file toast.
            view_offline_method();
        }
    };
    @Override
    public void onBackPressed() {

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent=new Intent(malzamay_arabic_dyar_faiq_poly_12_wezhaiy.this, poly_12_wezhaiy_malzamakan_activity.class);
        // An existing parent screen in the task is brought to the front with everything above it
        // closed, instead of a new one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity ends; the null check covers a destroy that
        // happens before onCreate assigned it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
