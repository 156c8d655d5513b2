/*
 * Presents one PDF booklet in three ways: streamed in the WebView from its online view link,
 * downloaded by the system DownloadManager into the public Documents folder, or opened from that
 * folder in an outside PDF viewer. The download button runs startDownload, which opens the copy
 * already on disk if file_offline exists and otherwise enqueues a request and registers
 * onComplete. When that download id finishes, onComplete shows the buttons again and calls
 * view_offline_method. Button visibility is shared state: each action hides buttons, and
 * onComplete, or onRestart through storage_opened, brings them back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

public class malzamay_hawkeshakany_fizya_poly_12_zanisty extends AppCompatActivity {
    WebView webView;
    Button download_btn, open_storage;
    Button view_btn_online;
    Button view_current_downloaded_mp3_btn;

    ProgressDialog pDialog;
    /**
     * Bare file name with no directory; it is used both as the DownloadManager destination name
     * and as the tail of file_offline, so the two must stay equal or the downloaded copy will
     * never be found.
     */
    File file = new File("هاوکێشەکانی فیزیا بۆ پۆلی ١٢ی زانستی.pdf");
    String ViewURL = "https://drive.google.com/file/d/1TKIXDl0v3xHQ6prRR2I16uqj19SrUqsq/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1TKIXDl0v3xHQ6prRR2I16uqj19SrUqsq";
    String description = "";
    /**
     * Absolute path the download lands at: with external storage at /storage/emulated/0 it becomes
     * /storage/emulated/0/Documents/ followed by the name in file, matching DIRECTORY_DOCUMENTS in
     * startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler = new Handler();

    /**
     * Set when the storage screen is opened, so that onRestart restores the hidden buttons only
     * after a return from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        View view = getWindow().getDecorView();
        // hide the status bar
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // hide the action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // initialize the Facebook Audience Network SDK
        AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // get the ad container view and add the ad view
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload enqueues a request; onComplete or view_offline_method
        // hides it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);//open folder
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);//open book

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On versions below KITKAT the tap does nothing, since startDownload and its
                // receiver registration are only reached on KITKAT and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so the WebView showing the online page is not
                // covered; nothing in this listener shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);//open book

                Toast.makeText(malzamay_hawkeshakany_fizya_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl, so the page loads with scripts
                // running.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_hawkeshakany_fizya_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The open-book button stays visible here, and onRestart restores only these three
                // buttons.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(malzamay_hawkeshakany_fizya_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Flag is cleared first, so a later restart from any other screen leaves the buttons as
        // they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // Builds a fresh File from the path string of file_offline, so the existence check below
        // reads the disk at the time of the call.
        File file = new File(String.valueOf(file_offline));

        Uri path;
        // The content URI is made through FileProvider with this authority before the existence
        // check; the viewer app receives this URI, not the raw file path.
        path = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Gives the receiving viewer read access to the content URI for this intent only.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {

                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                // With no app able to show application/pdf the exception is only logged, so the
                // user sees no message.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Runs whether or not a viewer was found, which clears the spinner left by a finished
            // download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Stays -1 until enqueue returns an id; onComplete is registered only after that assignment,
     * so it compares against a real id.
     */
    private long downloadId = -1;

    /**
     * Compares the download id, so only this screen's DOWNLOAD_COMPLETE received while registered
     * shows the toast and tries to open the file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast with no id extra yields -1 and is ignored, as is the completion of any
            // other download.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opening straight after completion relies on the file now being at file_offline; if
            // the download failed and nothing was written, the pdf_not_exist toast appears.
            view_offline_method();
        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        //Redirect to another activity
        Intent intentnew = new Intent(this, poly_12_zanisty_malzamakan_activity.class);
        intentnew.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentnew);
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public void startDownload(String downloadURL) {
        // The request is built before the existence check, so it is discarded unused when the file
        // is already present.
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Checks the same path view_offline_method opens, so a second tap after a finished
        // download opens the copy instead of fetching it again.
        if (file_offline.exists()) {
            // already downloaded, open it instead
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(this.getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents directory with the name from file, which is the
            // location file_offline points at.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned here is what onComplete matches against; a new enqueue replaces the
            // id of any earlier one.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after enqueue, and only on KITKAT and later.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity is torn down; the null check covers an exit
        // before onCreate created it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
