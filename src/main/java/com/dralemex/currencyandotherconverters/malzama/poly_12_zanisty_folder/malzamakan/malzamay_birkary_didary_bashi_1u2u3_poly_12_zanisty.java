/*
 * Gives the user three ways to reach one PDF handout: view it online in the embedded WebView,
 * download it into the public Documents folder with the system DownloadManager, or open a saved
 * copy in an outside PDF viewer. A download click calls startDownload, which either opens the
 * existing copy or enqueues a request and registers onComplete. That receiver checks the download
 * id, shows the buttons again and calls view_offline_method. Buttons are hidden while a view,
 * download or storage browse is under way. They come back through onComplete, or through onRestart
 * after the storage screen. The fields file and file_offline must describe the same location for
 * the completion step to find the download.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

public class malzamay_birkary_didary_bashi_1u2u3_poly_12_zanisty extends AppCompatActivity {

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn ;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * Page shown in the WebView for online viewing; downloadURL below uses the same file id as a
     * direct download link.
     */
    String ViewURL = "https://drive.google.com/file/d/1An5YeVKMHtR9MOnH1g6uyHP5jBFx5EEr/view?usp=drivesdk";

    String downloadURL =  "https://drive.google.com/uc?export=download&id=1An5YeVKMHtR9MOnH1g6uyHP5jBFx5EEr";

    /**
     * Holds only a bare name with no directory, so its string form is just that name; both the
     * download destination and file_offline put it under the Documents folder.
     */
    File file = new File("مەلزەمەی بیرکاری بەشی 1 و 2 و 3 م.نموونە یەک و م.نموونە دوو.pdf");
    String description = "";

    /**
     * Expected path of the local copy, fixed when the activity object is constructed: the external
     * storage root, then /Documents/, then the name in file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private static final int LAYOUT = R.layout.view_download;
    private AdView adView;

    /**
     * Set when the storage screen is opened, so onRestart knows to show the hidden buttons again
     * when the user comes back.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LAYOUT);
        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.hide();
        }
        // The ads SDK is initialized before the banner is built; the banner takes its placement id
        // from a string resource, is added to ad_view_container and starts loading at once.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the saved copy, or shows a not-found toast when it is missing.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads start only on API 19 and above; on older devices this click does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }

        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the loaded page is not covered; nothing in this
                // listener shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_birkary_didary_bashi_1u2u3_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_birkary_didary_bashi_1u2u3_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only these three buttons are hidden and the flag is set before leaving, so
                // onRestart can show exactly these three again on return.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(malzamay_birkary_didary_bashi_1u2u3_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Acts only after the storage screen was opened; clearing the flag means a later restart,
        // for example returning from the PDF viewer, leaves the buttons as they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // Rebuilds the File from file_offline's path string, so it points at Documents/<name>
        // under external storage.
        File file_to_view = new File(String.valueOf(file_offline));
        // The content URI is built before the existence check; the authority has to match a
        // FileProvider declared for the app whose paths include this folder, since the viewer app
        // receives a content URI rather than a raw file path.
        Uri fileUri = FileProvider.getUriForFile(this, "goran.app.provider", file_to_view);

        if (file_to_view.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the viewer app that handles this intent read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(fileUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles application/pdf, the error is only logged and the user
            // sees no message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner that startDownload left visible once the file has been handed to a
            // viewer.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    private long downloadId = -1;

    // Opens the downloaded PDF once the download manager reports completion
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Runs for the completed download broadcast whose id in the intent equals the one returned
        // by enqueue.
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // A broadcast without the extra reads as -1. Any id other than the stored one is
            // ignored as belonging to another download: if enqueue returned 42, a broadcast for 7
            // is skipped.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Reverses the hiding done in startDownload by turning off the spinner and showing all
            // four buttons, then opens the new file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();
        }


    };


    public void startDownload(String url) {

        // The request is built before the existence check but is only enqueued when no local copy
        // exists.
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy at file_offline skips the download: a toast reports it and the file
        // opens straight away.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);


            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));

            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents directory under the bare name, the same place
            // file_offline checks, so the receiver can open it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is stored before the receiver is registered, so the first completion
            // broadcast is compared against the right value.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Releases the banner before the activity itself is torn down.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
