/*
 * Offers one PDF two ways: it can be read online in the WebView, or downloaded through
 * DownloadManager into the public Documents folder and opened in an outside PDF viewer. Button
 * handlers set up in onCreate drive the flow. startDownload either reopens an existing copy via
 * view_offline_method or enqueues a download and registers onComplete, which reacts only to the id
 * kept in downloadId. The storage button opens Sd__card_mp3__Activity and raises storage_opened,
 * which onRestart checks to restore the buttons.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_halbzhardnUprsyaruWalam;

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

public class halbzhardni_arabi_zubair_mustafa_poly_12_wezhaiy_activity extends AppCompatActivity {

    private AdView adView;

    Button download_btn, view_current_downloaded_mp3_btn, view_btn_online, open_storage;

    WebView webView;
    /**
     * The online button loads only ViewURL, and the download button passes only downloadURL to
     * startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/EXAMPLE_FILE_ID_2/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=EXAMPLE_FILE_ID_2";

    /**
     * Only a name, with no directory: the download is saved under Documents with
     * String.valueOf(file), and file_offline builds the same Documents path from it, so the
     * existence checks see the downloaded copy.
     */
    File file = new File("هەلبژاردنی عربی م.ئاری کاروان بۆ پۆلی ١٢یی وێژەیی.pdf");

    String description = "";

    //opening downloaded doc file from file manager
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    ProgressDialog pDialog;
    private ProgressBar progressBar;

    private final Handler handler = new Handler();

    /**
     * Raised by the storage button and reset in onRestart, so only a return from that screen
     * brings the hidden buttons back.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every id looked up below must exist in this layout; findViewById gives null for a
        // missing one, and the setVisibility calls would then throw.
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        // hide the status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar may return null, so the bar is hidden only when present.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        AudienceNetworkAds.initialize(this);

        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        //progress bar
        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload enqueues a request, and view_offline_method or
        // onComplete hides it again.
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

                // DIRECTORY_DOCUMENTS, used by startDownload, exists from API 19 (KitKat), so
                // below that the button does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(halbzhardni_arabi_zubair_mustafa_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                // Scripts are enabled before loadUrl so they run on this page load.
                webSettings.setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(halbzhardni_arabi_zubair_mustafa_poly_12_wezhaiy_activity.this);

                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The mp3 button stays visible; onRestart restores only these three when
                // storage_opened is set.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(halbzhardni_arabi_zubair_mustafa_poly_12_wezhaiy_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }

        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage screen restores the buttons, and the flag is cleared so
        // later restarts skip this.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves file_offline to a content Uri through FileProvider with the "goran.app.provider"
     * authority, which must match a provider declared by the app. When the file exists, it starts
     * an ACTION_VIEW intent typed application/pdf. If no viewer is installed,
     * ActivityNotFoundException is logged only, and if the file is absent, pdf_not_exist is shown.
     */
    public void view_offline_method() {

        File sd_file = new File(String.valueOf(file_offline));

        Uri mUri = FileProvider.getUriForFile(this, "goran.app.provider", sd_file);

        if (sd_file.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);

            // Lets the receiving viewer read the content Uri, which it otherwise could not open.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(mUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Hides the bar startDownload showed, since onComplete also routes here.
            progressBar.setVisibility(View.INVISIBLE);


        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * An existing file_offline is opened directly and nothing is enqueued, so repeat taps after a
     * finished download do not download again. Otherwise it hides the buttons, shows progress, and
     * enqueues a mobile or Wi-Fi download into Documents. It stores the id in downloadId and
     * registers onComplete.
     */
    public void startDownload(String downloadURL) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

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
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                    DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Set before any completion broadcast can match, since onComplete compares each
            // broadcast against this id.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                registerReceiver(onComplete, filter);
            }
        }
    }

    /**
     * -1 until enqueue replaces it; the receiver is registered only afterwards, so a broadcast
     * lacking an id, read as -1, is ignored.
     */
    private long downloadId = -1;

    /**
     * Completion broadcasts cover every download on the device, so mismatched ids return at once:
     * with downloadId 42, a broadcast for 7 is skipped. A match shows the buttons again and opens
     * the file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctx, R.string.finished, Toast.LENGTH_LONG).show();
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
        Intent i = new Intent(this, poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner before super.onDestroy; adView is null only if onCreate ended before
        // creating it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
