/*
 * Offers one PDF book in three ways: shown in the embedded web view, downloaded with the system
 * DownloadManager into the public Documents directory, or opened from there in an outside PDF
 * viewer through a FileProvider content URI. onCreate wires four buttons. The download button
 * calls startDownload, which either opens a copy that is already there or enqueues a request,
 * keeps its id in downloadId and registers onComplete. onComplete checks that id, shows the
 * buttons again and calls view_offline_method. The storage button sets storage_opened before
 * starting another screen, so onRestart knows to show the hidden buttons again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.books.badini;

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

public class kteby_poly_12_wezhaiy_mezhu_badini_activity extends AppCompatActivity {
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * Both addresses carry the same file id: ViewURL is loaded in the web view and downloadURL is
     * handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1FX_bE6hFYLEOaqPNUYADL2UqjEjZtE73/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1FX_bE6hFYLEOaqPNUYADL2UqjEjZtE73";
    /**
     * Holds only a bare file name with no directory, and it is reused as the name under Documents
     * for both the download destination and file_offline.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0645\u06ce\u0698\u0648\u0648.pdf");
    /**
     * The absolute path checked for an existing copy. It has to match the destination set in
     * startDownload (Documents under the external storage root plus the same name), or
     * view_offline_method will not find the downloaded file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    ProgressDialog pDialog;
    private AdView adView;
    private ProgressBar progressBar;

    /**
     * Set only when the storage screen is started, so onRestart shows the hidden buttons again
     * after that trip and not after other restarts.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The platform action bar may be absent, so it is hidden only when it is present.
        ActionBar getsupportbar = this.getActionBar();
        if (getsupportbar != null) getsupportbar.hide();

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // The banner unit id comes from a string resource. The view is released in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // The spinner is visible only while a download started by startDownload is pending.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KitKat the click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_12_wezhaiy_mezhu_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_wezhaiy_mezhu_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The downloaded-file button is left visible here, and onRestart restores only
                // these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_12_wezhaiy_mezhu_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // Builds a File from the path string of file_offline. getUriForFile maps it through the
        // given authority, which has to match a provider declared in the manifest.
        File file = new File(String.valueOf(file_offline));
        Uri uri_2 = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {

            Intent viewPDF = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving viewer read the content URI, which it could not open without this
            // grant.
            viewPDF.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            viewPDF.setDataAndType(uri_2, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app can view PDFs, the failure is only logged and the user gets no
            // message.
            try {
                startActivity(viewPDF);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the spinner for the callers that reach this method while a download was shown
            // as pending, such as onComplete.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            // Reached when the file is absent, for example when the downloaded-file button is
            // pressed before any download.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url) {
        // The request is built before the existence check but is enqueued only in the else branch.
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy skips the download: a toast is shown and the viewer opens the file
        // directly.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            // Hides every button and shows the spinner until onComplete restores them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);


            // Saves as Documents/ plus the file name, which is the same place file_offline points
            // to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned by enqueue is the one onComplete compares against.
            downloadId = dm.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered each time a download is enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Set by startDownload from enqueue. onComplete reacts only to a broadcast whose
     * EXTRA_DOWNLOAD_ID equals this value.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // ACTION_DOWNLOAD_COMPLETE is sent for any finished download, but the id in the intent
            // is compared, so other downloads are ignored.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            // Restores all four buttons, then tries to open the file. If the download failed, the
            // file is absent and view_offline_method shows its not-found toast.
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
        startActivity(new Intent(this, kteby_poly_12_wezhaiy_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner built in onCreate before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
