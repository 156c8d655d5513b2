/*
 * Offers one PDF lesson through an online WebView view, a DownloadManager download into the public
 * Documents folder, or an external viewer opened on the saved copy. file_offline is the meeting
 * point, because startDownload saves to that path and view_offline_method opens from it. Starting
 * a download hides the buttons and shows the progress bar. The completion receiver, filtered by
 * downloadId, undoes this and opens the file. storage_opened lets onRestart restore the buttons
 * hidden before the storage browser was launched.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.mamosta;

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

public class kteby_mamosta_poly_8_arabic extends AppCompatActivity {

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * The address shown in the WebView. downloadURL below is what DownloadManager fetches.
     */
    String ViewURL = "https://drive.google.com/file/d/1H_QIBuBBkOq_h6V-3hefiBpmIQkL3ToD/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1H_QIBuBBkOq_h6V-3hefiBpmIQkL3ToD";
    /**
     * Only a file name with no directory. Its string form names both the download destination and
     * the end of file_offline.
     */
    File file = new File("وانەی عەرەبی.pdf");
    private AdView adView;
    String description = "";
    /**
     * This must equal the download destination. DIRECTORY_DOCUMENTS is the Documents folder of the
     * same external root, so with the root at /storage/emulated/0 this resolves to
     * /storage/emulated/0/Documents/ plus the name.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Filled by enqueue. It is -1 before any download starts.
     */
    private long downloadId = -1;

    /**
     * The download id is checked. Each completion broadcast for this download delivered while
     * registered hides the progress bar and opens the PDF if it is present.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as -1, and any id other than the one enqueued here, for
            // example 17 against 42, is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // All four buttons hidden by startDownload come back before the open attempt, so the
            // screen recovers even if opening fails.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    /**
     * Raised by the storage button and lowered in onRestart once the hidden buttons are shown
     * again.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);
        // Requests fullscreen. The platform action bar is hidden only when getActionBar finds one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar=getActionBar();
        if(actionBar!=null) {
            actionBar.hide();
        }

        // The ad SDK must be initialised before the banner is created. The banner is then added to
        // its container and told to load.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Invisible until startDownload enqueues a request.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        // Goes straight to the saved copy. Without one, the user sees only the not-found toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On versions below KitKat the download button has no effect.
                int checkpermission = Build.VERSION.SDK_INT;
                if (checkpermission >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The four buttons are hidden so the page has the screen, and this handler never
                // re-shows them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_mamosta_poly_8_arabic.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loading so the setting is in force for this page.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_8_arabic.this);
                webView.loadUrl(ViewURL);
            }

        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The saved-file button is left visible. The three hidden here return through
                // onRestart after the storage screen closes.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent mainIntent = new Intent(kteby_mamosta_poly_8_arabic.this, Sd__card_mp3__Activity.class);
                startActivity(mainIntent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Acts only after the storage trip, so coming back from the online page or a PDF viewer
        // changes nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {

        // getUriForFile runs before the existence check. The goran.app.provider configuration
        // therefore has to include this path whether or not the file is there yet.
        File output = new File(String.valueOf(file_offline));
        Uri contentUri = FileProvider.getUriForFile(this,
                "goran.app.provider", output);

        if (output.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Granting read access on the URI lets the receiving viewer open the file through the
            // provider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no PDF viewer installed, the exception is logged and the method carries on to
            // hide the progress bar.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String downloadURL) {
        // The request is prepared first but used only in the branch where the file is missing.
        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is opened rather than downloaded again.
        if (file_offline.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // The buttons hide and the spinner shows, and onComplete reverses both when this
            // download finishes.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows the download over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI |
                            DownloadManager.Request.NETWORK_MOBILE);

            // The destination name matches file, placing the result where file_offline looks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned id lets onComplete pick out this download's completion broadcast.
            downloadId = mgr.enqueue(request);

            int checkpermission = Build.VERSION.SDK_INT;
            // Registration happens after enqueue and under the same KitKat check as the button.
            if (checkpermission >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

        @Override
        protected void onDestroy() {
            // The banner is destroyed ahead of super.onDestroy, guarded in case onCreate never
            // created it.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
