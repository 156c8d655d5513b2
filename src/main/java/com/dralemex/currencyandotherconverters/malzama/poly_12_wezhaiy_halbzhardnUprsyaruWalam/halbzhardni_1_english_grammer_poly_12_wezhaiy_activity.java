/*
 * Offers a single PDF in three ways. It can be viewed online by loading a web link into the
 * WebView, downloaded with the system DownloadManager into the public Documents folder, or opened
 * from that local copy in an outside PDF app through a FileProvider URI. The download path runs
 * from download_btn to startDownload, which either opens an existing copy at once or enqueues a
 * request, saves its id in downloadId and registers onComplete. When the matching broadcast
 * arrives, onComplete restores the buttons and calls view_offline_method. A fourth button launches
 * Sd__card_mp3__Activity, and onRestart uses storage_opened to bring back the buttons that path
 * hid.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_halbzhardnUprsyaruWalam;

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

public class halbzhardni_1_english_grammer_poly_12_wezhaiy_activity extends AppCompatActivity {

    WebView webView;
    /**
     * Both links carry the same file id: the view link is only ever loaded into webView, and the
     * download link is only ever handed to DownloadManager by the download button.
     */
    String ViewURL = "https://drive.google.com/file/d/1WHaevdL0m2FGoD38a_7nWC4OMGorO9Tr/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1WHaevdL0m2FGoD38a_7nWC4OMGorO9Tr";
    /**
     * Used only for its name: its string form is the relative name, so file_offline and the
     * DownloadManager destination both end in the same "Documents/<name>" path.
     */
    File file = new File("هەڵبژاردنی ئینگلیزی بۆ پۆلی ١٢ی وێژەیی.pdf");
    String description = "";
    ProgressDialog pDialog;
    /**
     * Built once when the activity object is created; this absolute path is what startDownload
     * checks with exists() and what view_offline_method opens, so it must stay in step with the
     * destination set in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()
            + "/Documents/" + file);
    Button download_btn, view_btn_online, open_storage,
            view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;

    private AdView adView;
    private final Handler handler = new Handler();

    /**
     * True only between tapping open_storage and the next onRestart, so that onRestart restores
     * the buttons only on that return path.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide every id looked up below, or findViewById returns null and the
        // first setVisibility or setOnClickListener call fails.
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // The null check matters because getActionBar can return null when the theme has no
        // framework action bar.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ads SDK is initialized before the banner is built and loaded; the banner is released
        // again in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Hidden from the start; only startDownload shows it, and onComplete or
        // view_offline_method hides it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the local copy without any network use; if no file is there, the user only gets
        // the pdf_not_exist toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On versions below KitKat the tap does nothing, because both the download and the
                // receiver registration are gated on this version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }
            }
        });




        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the WebView gets the screen while the page loads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_1_english_grammer_poly_12_wezhaiy_activity.this,
                        R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is switched on just before loadUrl so the loaded page runs with it
                // enabled.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(halbzhardni_1_english_grammer_poly_12_wezhaiy_activity.this);

                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only three buttons are hidden here, matching the three that onRestart makes
                // visible again; view_current_downloaded_mp3_btn is left as it is.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is set before startActivity so that it is already true when this
                // activity restarts on return.
                storage_opened = true;
                Intent sd_card = new Intent(halbzhardni_1_english_grammer_poly_12_wezhaiy_activity.this, Sd__card_mp3__Activity.class);
                startActivity(sd_card);
            }
        });




    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after other stops, such as leaving and re-entering the app; the flag
        // limits the restore to a return from the storage screen and is cleared so that later
        // restarts change nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {
        // The path is copied into a new File; the lookup by string gives the same location as
        // file_offline.
        File file = new File(String.valueOf(file_offline));

        // getUriForFile runs before the exists() check and throws IllegalArgumentException if no
        // FileProvider with this authority covers the path, even when the file is missing.
        Uri uri = FileProvider.getUriForFile(this,
                "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles application/pdf, the exception is only logged and the
            // user sees nothing.
            try {
                startActivity(intent);


            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar in case a download had shown it.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist,
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Stays -1 until the first enqueue; onReceive compares incoming ids against it, and -1 is also
     * the fallback when the extra is absent.
     */
    private long downloadId = -1;

    /**
     * Fires on the DOWNLOAD_COMPLETE broadcast whose download id is this screen's.
     * view_offline_method re-checks that the file exists and otherwise shows pdf_not_exist.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Broadcasts for other downloads carry a different id and are ignored; for example,
            // with downloadId 42 an intent carrying id 17 returns here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }

    };

    public void startDownload(String downloadURL) {
        DownloadManager mManager;
        mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(downloadURL);
        DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);
        // Set before the branch but used only when the request is actually enqueued.
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing file short-circuits the download: the user is told the PDF exists and it is
        // opened straight away, so a second tap never downloads twice.
        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_1_english_grammer_poly_12_wezhaiy_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_1_english_grammer_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            mRequest.setDescription(getString(R.string.description));
            // The download may run over Wi-Fi or mobile data.
            mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The download lands in public Documents under the same name that file_offline points
            // to, which is what lets the exists() checks find it later.
            mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered, so any completion broadcast can
            // already be matched against it.
            downloadId = mManager.enqueue(mRequest);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only once a download is enqueued, so onReceive never
                // runs while downloadId is still -1 from startup.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }


    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent openprojectActivity = new Intent(this, poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.class);
        openprojectActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(openprojectActivity);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy; the null check covers an onCreate that
        // stopped before the banner was built.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
