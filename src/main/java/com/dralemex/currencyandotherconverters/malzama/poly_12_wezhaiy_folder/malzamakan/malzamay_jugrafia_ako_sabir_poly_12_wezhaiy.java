/*
 * Lets the user read one PDF in one of two ways: online, by loading a remote view URL into the
 * WebView, or offline, by downloading it with DownloadManager into the public Documents folder and
 * opening it in an external PDF app. onCreate wires four buttons. The download button calls
 * startDownload, which either opens an existing copy through view_offline_method or enqueues the
 * download and registers onComplete. onComplete matches the finished id against downloadId,
 * restores the buttons and opens the file. The storage button hides the buttons, sets
 * storage_opened and starts another activity, and onRestart uses that flag to show them again; a
 * banner ad lives from onCreate to onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.malzamakan;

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

public class malzamay_jugrafia_ako_sabir_poly_12_wezhaiy extends AppCompatActivity {
    private AdView adView;
    Button view_btn_online;
    Button download_btn;
    Button open_storage;
    WebView webView;
    String ViewURL = "https://drive.google.com/file/d/1SIT9E7nN6s3DZQ_-b99Lz2HQZQOR5my9/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1SIT9E7nN6s3DZQ_-b99Lz2HQZQOR5my9";
    /**
     * Only the file name matters here: String.valueOf(file) gives the bare name, which is used
     * both inside file_offline and as the download destination, so the existence check and the
     * download refer to the same file.
     */
    File file = new File("مەلزەمەی جوگرافیا هاوار جەمال بۆ پۆلی ١٢ی وێژەیی.pdf");
    String description="";
    /**
     * Built once when the activity object is constructed. For an external root of
     * /storage/emulated/0 it becomes /storage/emulated/0/Documents/ followed by the name in file,
     * which is where startDownload saves into DIRECTORY_DOCUMENTS.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    ProgressDialog pDialog;
    private final Handler handler = new Handler();
    Button view_current_downloaded_mp3_btn;
    /**
     * Set when the storage screen is launched and cleared in onRestart, so the buttons come back
     * only after returning from that screen and not after every restart.
     */
    private boolean storage_opened;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //setting activity layout xml
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        //hide status bar when this activity is creating
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        //hide top bar when this activity is creating
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }

        //showing facebook banner adds
        AudienceNetworkAds.initialize(this);
        // The placement id comes from the facebook_banner string resource, and the view is placed
        // in the layout's ad container before loadAd. It is kept in a field so that onDestroy can
        // release it.
        adView = new AdView(this, (getString(R.string.facebook_banner)), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Hidden until a download starts. startDownload shows it, and view_offline_method or
        // onComplete hides it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        //view the downloaded pdf file of this page
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //this method will view the pdf file directly
                view_offline_method();
            }
        });
        //download this pdf file when button is clicked
        download_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // This runtime check matches the @RequiresApi on startDownload, so on older
                // versions a click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the WebView page is left on screen. Only
                // onComplete shows all four again, and onRestart brings back three of them after
                // the storage screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_jugrafia_ako_sabir_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_jugrafia_ako_sabir_poly_12_wezhaiy.this);
                webView.loadUrl(ViewURL);

            }
        });
        //open all downloaded pdf files stored in the storage of this device
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is set before startActivity so that onRestart, which runs when the user
                // comes back, knows to restore the three hidden buttons. The view-downloaded
                // button is not hidden here, so it is not restored either.
                storage_opened = true;
                Intent intent = new Intent(malzamay_jugrafia_ako_sabir_poly_12_wezhaiy.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Checking the flag keeps other restarts, such as returning from the PDF viewer app, from
        // showing buttons that the online view or a running download has hidden.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method() {
        // A fresh File with the same path as file_offline, so exists() reports whether the PDF is
        // on disk at the moment of the call. The viewer gets a FileProvider content URI rather
        // than a raw file path.
        File file = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(malzamay_jugrafia_ako_sabir_poly_12_wezhaiy.this, "goran.app.provider", file);
        if (file.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // The viewer app runs in another process and needs this grant to read the content URI.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles application/pdf, the exception is only logged and the
            // user sees no message.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // This runs whether or not a viewer was found, which clears the progress bar left over
            // from a finished download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(malzamay_jugrafia_ako_sabir_poly_12_wezhaiy.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startDownload(String downloadURL) {
        final DownloadManager downloadmanager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy short-circuits the download: the user is told it already exists and it
        // is opened, and the request built above is never enqueued.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_jugrafia_ako_sabir_poly_12_wezhaiy.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            this.view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_jugrafia_ako_sabir_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The two flags are ORed, so the download may run over either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered, so onComplete can ignore
            // completion broadcasts that belong to other downloads.
            downloadId = downloadmanager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Id of the last download enqueued by startDownload; it stays -1 until one is enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // A missing extra reads as -1. Any id other than downloadId returns early, so the
            // screen reacts only to this activity's own file.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the file at file_offline. If the file is not there, view_offline_method shows
            // the not-exist message instead.
            view_offline_method();
        }
    };

    /**
     * Starts the list activity, then finishes this one.
     */
    @Override
    public void onBackPressed() {
        // With FLAG_ACTIVITY_CLEAR_TOP, if the list activity is already in the task, the
        // activities above it are removed and it is brought forward rather than stacked again.
        // finish then removes this screen.
        Intent intent = new Intent(malzamay_jugrafia_ako_sabir_poly_12_wezhaiy.this, poly_12_wezhaiy_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before onCreate reached the ad setup. The
        // ad is released before the superclass tears the activity down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
