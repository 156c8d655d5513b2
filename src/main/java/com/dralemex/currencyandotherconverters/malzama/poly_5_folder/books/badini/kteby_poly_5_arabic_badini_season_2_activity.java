/*
 * Shows one PDF book online in a WebView, or saves it to the public Documents folder and opens the
 * saved copy in an external PDF app. Tapping download first looks for a local copy and opens it if
 * found. Otherwise it hides the buttons, shows the progress bar and queues a DownloadManager
 * request, keeping its id in downloadId. The onComplete receiver acts only on that id: it shows
 * the buttons again and opens the file. Button visibility is the shared state: each action hides
 * buttons, and only the receiver or onRestart shows them again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.badini;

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

public class kteby_poly_5_arabic_badini_season_2_activity extends AppCompatActivity {
    /**
     * Page loaded into the WebView for online reading; it carries the same file id as downloadURL,
     * so the two must change together.
     */
    String ViewURL = "https://drive.google.com/file/d/10UXV2_CtVXsJ2kSwK-8PoMqyABSYkORR/view?usp=drivesdk";
    /**
     * Direct-download form of the same file, handed to DownloadManager by the download button.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=10UXV2_CtVXsJ2kSwK-8PoMqyABSYkORR";
    /**
     * Relative File used only for its name. It names the local copy in file_offline and the
     * DownloadManager destination in startDownload, which keeps the two paths equal.
     */
    File file = new File("کتێبا عەرەبی ـ وەرزێ دووێ.pdf");
    String description = "";
    WebView webView;
    ProgressDialog pDialog;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;
    /**
     * Built once, when the activity object is constructed: the external storage root, then
     * "/Documents/", then the name in file. It must point where startDownload saves the file, or
     * the exists checks never find a finished download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Set by the storage button so onRestart knows to show the buttons that handler hid.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        // fullscreen
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;

        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        // This is the framework action bar, not the AppCompat one, and it can be null under an
        // AppCompat theme; the check avoids calling hide on null.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialised before the banner is built and loaded; onDestroy releases the
        // banner.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);

        // Stays hidden until startDownload queues a download; the receiver and view_offline_method
        // hide it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);

        // This button opens the saved PDF through view_offline_method and never starts a download.
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts only on KITKAT or later; on older releases the tap does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all four buttons so the WebView page can be seen; nothing in this handler
                // shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_5_arabic_badini_season_2_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // Turned on before loadUrl, so the page is loaded with scripts allowed.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_5_arabic_badini_season_2_activity.this);

                webView.loadUrl(ViewURL);

            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides three of the four buttons and raises storage_opened so onRestart restores
                // these same three when the user comes back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_5_arabic_badini_season_2_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Buttons are restored only on return from the storage screen. Coming back from the PDF
        // app or the WebView leaves visibility as it was.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens file_offline in an external PDF app. It wraps the file in a FileProvider content URI,
     * grants read access and starts ACTION_VIEW with type application/pdf. If no app handles PDFs,
     * the ActivityNotFoundException is only logged. A missing file gives a toast instead. It is
     * called from the view button, from startDownload when a copy already exists, and from
     * onComplete.
     */
    public void view_offline_method() {

        // Local File rebuilt from file_offline's path; it hides the field file, which holds only
        // the bare name.
        File file = new File(String.valueOf(file_offline));
        // The URI is made before the exists check. getUriForFile throws IllegalArgumentException
        // unless the provider's configured paths cover this location.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the receiving app cannot read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                this.startActivity(intent);


            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar a finished download may have left on.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Downloads url into the public Documents folder unless file_offline already exists, in which
     * case it opens that copy. The request is built first but is queued only in the else branch.
     */
    public void startDownload(String url) {

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy short-circuits: the request built above is dropped, and the file is
        // opened with no network use.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_5_arabic_badini_season_2_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // All four buttons stay hidden and the progress bar stays visible until onComplete
            // sees this download's id.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_poly_5_arabic_badini_season_2_activity.this,
                    R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));
            // The download may use either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents directory with the same name as file_offline, so
            // later exists checks find it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id from enqueue is what onComplete compares against, so broadcasts for other
            // downloads are ignored.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // The receiver is registered each time a download is queued here.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Stays -1 until enqueue assigns an id; onComplete is registered only after that assignment.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // DOWNLOAD_COMPLETE is broadcast for every DownloadManager download, including failed
            // ones. The id check drops downloads not queued here. After a failure,
            // view_offline_method shows its missing-file toast if nothing was written.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Undoes the hiding done in startDownload: the bar goes and all four buttons return.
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
    public void onBackPressed() {

        Intent i = new Intent(this, kteby_poly_5_badini_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is null if onCreate stopped before creating it; destroy releases the banner
        // before the activity goes.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
