/*
 * One screen for one PDF: the user can read it online in a WebView, download it with
 * DownloadManager into the public Documents folder, open the downloaded copy in another app, or
 * browse storage through Sd__card_mp3__Activity. The two paths share file_offline. startDownload
 * saves the file there, and view_offline_method reads it from there. While an action runs, its
 * buttons are hidden. The onComplete receiver shows them again when the broadcast for this
 * download's id arrives. onRestart shows them again when the user comes back from the storage
 * screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.zanisty_folder.malzamakan;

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

public class malzamay_poly_11_zanisty_arabic_sirwanrahman_activity extends AppCompatActivity {
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    String ViewURL = "https://drive.google.com/file/d/1OHaSl2wibfDXHnn8cQhccbRkYFSBW0re/view" +
            "?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download" +
            "&id=1OHaSl2wibfDXHnn8cQhccbRkYFSBW0re";
    /**
     * This is a bare file name with no directory. String.valueOf(file) gives only that name, which
     * is used as the download destination name and as the tail of file_offline.
     */
    File file = new File("مەلزەمەی عەرەبی ـ م.ئازاد کەریم.pdf");

    String description = "";

    /**
     * This absolute path is the root of external storage plus Documents plus the file name. It is
     * the same place that setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to,
     * so the exists() checks look at the downloaded copy.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    private AdView adView;


    /**
     * This is set only when the user leaves for the storage screen. It lets onRestart tell that
     * return apart from other returns, such as coming back from the PDF viewer, which leave the
     * buttons as they are.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // With an AppCompat activity the framework action bar can be null, so it is hidden only
        // when present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialized before the AdView is built and loaded below.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // The bar stays hidden until startDownload enqueues a download.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn =
                findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Below KitKat this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the WebView page can be seen. This path never
                // shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_poly_11_zanisty_arabic_sirwanrahman_activity.this,
                        R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is turned on before loadUrl so the page loads with it enabled.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_poly_11_zanisty_arabic_sirwanrahman_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is set before startActivity so that onRestart restores the three hidden
                // buttons when the user comes back. view_current_downloaded_mp3_btn is not hidden
                // here.
                storage_opened = true;
                Intent mp3_Intent =
                        new Intent(malzamay_poly_11_zanisty_arabic_sirwanrahman_activity.this,
                        Sd__card_mp3__Activity.class);
                startActivity(mp3_Intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared at once, so a later restart that did not come from the storage
        // screen does not restore the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hands file_offline to an external PDF viewer through a content URI. The authority
     * "goran.app.provider" must match the FileProvider declared for the app.
     */
    public void view_offline_method() {
        File pdf = new File(String.valueOf(file_offline));
        // The content URI is built from the path before the file is known to exist. Nothing is
        // started unless exists() is true.
        Uri path = FileProvider.getUriForFile(malzamay_poly_11_zanisty_arabic_sirwanrahman_activity.this, "goran.app.provider", pdf);
        if (pdf.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer open the content URI through the
            // FileProvider.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // This hides the bar that startDownload showed, for the case where it is called from
            // onComplete after a download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(malzamay_poly_11_zanisty_arabic_sirwanrahman_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * If the PDF is already in Documents, it is opened instead of downloaded again. Otherwise
     * every button is hidden, the progress bar is shown, the request is enqueued for Wi-Fi or
     * mobile data, and its id is kept so onComplete can match it. For example, a second tap after
     * a finished download shows the _pdf_exist toast and opens the viewer.
     */
    public void startDownload(String downloadURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays up while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {
            Toast.makeText(malzamay_poly_11_zanisty_arabic_sirwanrahman_activity.this,
                    R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_poly_11_zanisty_arabic_sirwanrahman_activity.this,
                    R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered, so any completion broadcast is
            // compared against this download.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // A receiver is registered on every enqueue, and the ACTION_DOWNLOAD_COMPLETE of
                // this download opens file_offline; the download id in the intent is checked.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * This is -1 until startDownload enqueues a request. onComplete compares each completion
     * broadcast's id with this value.
     */
    private long downloadId = -1;

    /**
     * The receiver reacts only to the completion of this activity's own download. It restores all
     * four buttons, hides the progress bar and opens the file through view_offline_method.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DownloadManager sends this broadcast for every finished download. For example, a
            // broadcast for id 57 while ours is 42 returns here with no change.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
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
        Intent back_Intent = new Intent
                (malzamay_poly_11_zanisty_arabic_sirwanrahman_activity.this,
                        poly_11_wezhaiy_malzamakan_activity.class);
        back_Intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back_Intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity so it releases its resources.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
