/*
 * Gives the user four ways to reach one PDF: read it online in a WebView, download it with the
 * system DownloadManager into the public Documents folder, open the saved copy in an external PDF
 * viewer, or open a storage browser activity. Button visibility is the screen's working state.
 * Each action hides buttons, and they come back from the onComplete receiver after a download or
 * from onRestart after the storage browser. startDownload stores the enqueue id in downloadId and
 * registers onComplete, which matches that id and then calls view_offline_method, so both steps
 * must use the path built from file.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.mamosta;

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

public class kteby_mamosta_poly_5_arabic extends AppCompatActivity {
    WebView webView;
    private AdView adView;

    private ProgressBar progressBar;
    Button download_btn, view_btn_online, open_storage,view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;

    /**
     * ViewURL is what the WebView loads for online reading; downloadURL names the same file id in
     * direct-download form and is what startDownload hands to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1l56gtEFcn_KB5aRoej66ALlQ4G2SsARX/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1l56gtEFcn_KB5aRoej66ALlQ4G2SsARX";
    /**
     * A relative File that holds only the file name. String.valueOf(file) yields that name, which
     * startDownload uses as the subpath under DIRECTORY_DOCUMENTS. Joined into file_offline, it
     * gives the absolute path checked for existence, e.g. <external storage>/Documents/<name>.
     */
    File file = new File("وانەی عەرەبی.pdf");
    String description = "";
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    /**
     * Set only when the storage browser is started, so onRestart restores the buttons for that
     * return alone and not on every restart.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // The banner's placement id comes from a string resource; the layout must contain
        // ad_view_container, and onDestroy destroys this adView.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden except while a download is running, from startDownload until onComplete.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the copy already on storage without using the network; if there is none,
                // the user only sees the pdf_not_exist toast.
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    startDownload(downloadURL);
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_mamosta_poly_5_arabic.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is turned on only when online viewing is chosen, just before the page
                // loads; the SuppressLint on onCreate covers this call.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_5_arabic.this);

                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides only three buttons; view_current_downloaded_mp3_btn keeps its state, and
                // onRestart restores the same three on return from Sd__card_mp3__Activity.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent myIntent = new Intent(kteby_mamosta_poly_5_arabic.this,
                        Sd__card_mp3__Activity.class);
                startActivity(myIntent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after other stops, such as coming back from the PDF viewer, so the
        // flag limits the restore to the storage case, and clearing it makes it happen once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));
        // FileProvider turns the file path into a content URI under the provider authority. The
        // viewer app reads through that URI, not the raw path, which is why the read-grant flag is
        // added below.
        Uri path = FileProvider.getUriForFile(kteby_mamosta_poly_5_arabic.this,
                "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // If no installed app handles application/pdf, the exception is only logged and
                // the user gets no message.
                startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_mamosta_poly_5_arabic.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        //initialising... Uri
        Uri uri = Uri.parse(url);

        // The request is built before the existence check but is used only in the else branch,
        // when nothing is on storage yet.
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //setNotification visibility....
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Open the already downloaded copy instead of downloading it again
        if (file_offline.exists()) {
            Toast.makeText(kteby_mamosta_poly_5_arabic.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_mamosta_poly_5_arabic.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the same name that file_offline points at, so after completion
            // view_offline_method finds the file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);

            // Registered only after downloadId has been set, so every broadcast it sees is
            // compared against the current id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }

    }

    /**
     * Holds -1 until the first enqueue. For example, a completion broadcast carrying id 42 is
     * handled when downloadId is 42, while one carrying 41, from another download, returns at
     * once.
     */
    private long downloadId = -1;

    /**
     * The download id is checked, so only this download's ACTION_DOWNLOAD_COMPLETE is handled
     * here. If the download failed, view_offline_method finds no file and shows pdf_not_exist.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Undoes what startDownload hid by showing all four buttons and hiding the progress
            // bar, then opens the saved file.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();

        }
    };
    private final Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        // adView is created in onCreate; destroying it before super.onDestroy releases the
        // banner's resources along with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
