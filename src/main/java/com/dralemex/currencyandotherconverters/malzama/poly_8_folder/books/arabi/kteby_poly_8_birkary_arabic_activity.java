/*
 * Offers one book in three ways: a remote view page loaded in a WebView, a PDF download through
 * DownloadManager into the public Documents folder, or a stored copy opened in an external PDF
 * viewer through a FileProvider URI. The buttons share visibility state. Starting a download, the
 * online view or the storage browser hides them. They are restored when the completion broadcast
 * matching downloadId arrives or, after the storage screen, in onRestart when storage_opened is
 * set. A banner ad is loaded in onCreate and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.books.arabi;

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
import android.webkit.WebSettings;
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

public class kteby_poly_8_birkary_arabic_activity extends AppCompatActivity {
    Button view_btn_online;
    Button download_btn;
    ProgressDialog pDialog;
    WebView webView;
    Button open_storage;
    private ProgressBar progressBar;
    String ViewURL = "https://drive.google.com/file/d/1G_T3BVh82FUF6aQOvTKhr4SHOHeHOY-3/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1G_T3BVh82FUF6aQOvTKhr4SHOHeHOY-3";
    /**
     * This holds only a bare file name. Its string form is reused both as the subpath given to
     * DownloadManager and as the tail of file_offline, so the two must stay equal for the
     * existence check to find the download.
     */
    File file = new File("کتێبی بیرکاری ـ پۆلی 8 خوێندنی عربی.pdf");
    /**
     * Field initializers run before onCreate. The path is the external storage root plus the
     * Documents directory plus the name above, which is where setDestinationInExternalPublicDir
     * writes.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/" + file);
    Button view_current_downloaded_mp3_btn;
    private final Handler handler = new Handler();
    private AdView adView;



    /**
     * This is set when the storage browser is launched, so onRestart knows to restore the three
     * buttons hidden for it. The other paths that hide buttons leave it false.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView=findViewById(R.id.webView);

        // Full Screen
        final View decorView = getWindow().getDecorView();
        // This hides the status bar. getActionBar returns only the framework action bar, hence the
        // null check before hiding it.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Find the Ad Container
        final FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online =findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload(downloadURL);

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //start  hide
                download_btn.setVisibility(View.INVISIBLE);
                // These stay hidden after the page loads. Only the completion receiver, or
                // onRestart after the storage screen, makes buttons visible again.
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                //end
                Toast.makeText(kteby_poly_8_birkary_arabic_activity.this,  R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                // JavaScript is enabled before loadUrl so that scripts on the loaded page can run.
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_8_birkary_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is set before startActivity so it is in place when this activity
                // restarts on return.
                storage_opened = true;
                Intent i=new Intent(kteby_poly_8_birkary_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs when other screens return, such as the PDF viewer. The flag limits
        // the restore to the storage case and is cleared so the restore happens once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    // open  pdf Reader
    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));
        // The URI is built before the existence check. The authority string must match a
        // FileProvider declared in the manifest whose paths cover this file.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {


            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                // If no PDF viewer is installed, the failure is only logged and the user sees
                // nothing.
                Log.d("openPdfReaderApps", e.getMessage());

            }

            progressBar.setVisibility(View.INVISIBLE);

        } else {

            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    //download method


    public void startDownload(String downloadURL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        //check file exist or not
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            //start to download
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The destination uses the same name as file_offline, which is how a later tap finds
            // the finished file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // downloadId is stored before the receiver is registered, so the receiver can match
            // the completion broadcast for this enqueue.
            downloadId = downloadManager.enqueue(request);
            //  downloadCompleteNotification
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // The receiver reacts only to this download's ACTION_DOWNLOAD_COMPLETE broadcast,
                // comparing download ids.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Holds the id returned by enqueue. The receiver compares completion broadcasts against it, so
     * completions of other downloads are ignored.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // On a match, the spinner is hidden, all four buttons return, and the new file opens
            // at once through view_offline_method.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // CLEAR_TOP returns to the Arabic books menu instead of the previous screen, and finish
        // removes this one.
        startActivity(new Intent(this, kteby_poly_8_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before super.onDestroy. The null check covers an onCreate that
        // ended before the ad view was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
