/*
 * Lets the user read one PDF book in three ways: show its online viewer page in the WebView,
 * download it with the system DownloadManager into the public Documents folder, or open a saved
 * copy in an outside PDF app. onCreate connects the buttons. The download button calls
 * startDownload, which either opens an existing copy right away or queues a request, stores its id
 * in downloadId and registers onComplete. onComplete checks that id before calling
 * view_offline_method. The buttons are hidden while work runs and shown again by onComplete, or by
 * onRestart after the storage screen. A banner ad is loaded in onCreate and released in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.arabi;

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

public class kteby_11_zanisty_mafi_mrov_arabic_activity extends AppCompatActivity {

    WebView webView;
    /**
     * ViewURL is loaded into the WebView for reading online, and downloadURL is the address handed
     * to DownloadManager by the download button.
     */
    String ViewURL = "https://drive.google.com/file/d/1ISRFLRwrL8l_AKd2fKS5fVtGIw6eUkza/view?usp=drivesdk",
            downloadURL = "https://drive.google.com/uc?export=download&id=1ISRFLRwrL8l_AKd2fKS5fVtGIw6eUkza";
    ProgressDialog pDialog;
    /**
     * Holds only a bare file name. startDownload uses it as the name inside the public Documents
     * directory, and file_offline appends it to the Documents path, so the two places must agree
     * for the saved copy to be found.
     */
    File file = new File("کتێبی مافی مرۆڤ 10ـی زانستی بەزمانی عەرەبی.pdf");
    Button view_btn_online, download_btn, open_storage, view_current_downloaded_mp3_btn;
    String description = "";
    /**
     * Built once when the object is made, from the external storage root plus /Documents/ plus the
     * relative File's path, giving e.g. <root>/Documents/<name>.pdf. Both startDownload and
     * view_offline_method test this path for existence.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Stays -1 until startDownload stores the id returned by enqueue. The receiver is registered
     * only after that assignment, so by then it holds a real id to compare against.
     */
    private long downloadId = -1;

    /**
     * Called for any download-complete broadcast; it returns unless the id of the finished
     * download is this screen's. It hides the spinner and tries to open the file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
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
    private AdView adView;

    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);// to hide the status bar
        //to hide the title bar
        ActionBar mActionBar;
        // getActionBar returns the framework action bar, not the AppCompat one, and the null check
        // covers a theme that provides none.
        mActionBar = getActionBar();
        if (mActionBar != null) {
            mActionBar.hide();// hide the action bar
        }

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        // The spinner starts hidden. startDownload shows it, and onComplete or view_offline_method
        // hides it again.
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the saved copy directly. If there is none, view_offline_method only shows a toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();


            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View v) {
                // startDownload runs only on KitKat (API 19) or later, so on older releases the
                // tap does nothing.
                if ((Build.VERSION.SDK_INT) >= (Build.VERSION_CODES.KITKAT)) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the loaded page is not covered by them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_11_zanisty_mafi_mrov_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is turned on only when the online view is chosen, just before the
                // page loads.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_11_zanisty_mafi_mrov_arabic_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag tells onRestart that the return came from the storage screen, so it
                // restores the three buttons hidden here. view_current_downloaded_mp3_btn is not
                // touched here or there.
                storage_opened = true;
                Intent i = new Intent(kteby_11_zanisty_mafi_mrov_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared, so a later restart for any other reason leaves the buttons as they
        // are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {

        File file_purl = new File(String.valueOf(file_offline));
        // The authority string must name a FileProvider whose paths cover the Documents folder,
        // because getUriForFile throws IllegalArgumentException for a file outside its roots. It
        // runs before the existence check.
        Uri path = FileProvider.getUriForFile(kteby_11_zanisty_mafi_mrov_arabic_activity.this, "goran.app.provider", file_purl);
        if (file_purl.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving PDF app open the content URI, which it could not
            // read through a raw path.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app handles application/pdf, the failure is only logged and the user gets no
            // message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // The spinner is hidden here too, so opening an existing copy leaves no spinner
            // running.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(kteby_11_zanisty_mafi_mrov_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void startDownload(String url) {

        DownloadManager mdmanager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri mp3_uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(mp3_uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the target path already exists, nothing is queued and the copy is opened, so tapping
        // download again opens the book instead of fetching it a second time.
        if (file_offline.exists()) {
            Toast.makeText(kteby_11_zanisty_mafi_mrov_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            // The buttons stay hidden until onComplete shows them again, so no second download can
            // be started from this screen in the meantime.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_11_zanisty_mafi_mrov_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            // The destination matches file_offline: a name X.pdf is saved at <external
            // root>/Documents/X.pdf, the same path view_offline_method checks on completion.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is stored before the receiver is registered, so onComplete can tell this
            // download's broadcast from others.
            downloadId = mdmanager.enqueue(request);
            // This method is reached only through the download button, which already requires
            // KitKat, so this check passes whenever it is reached from there.
            if ((Build.VERSION.SDK_INT) >= (Build.VERSION_CODES.KITKAT)) {
                this.registerReceiver(this.onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }


        }


    }


    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent in = new Intent(this, kteby_11_zanisty_arabic_main_activity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }


        @Override
        protected void onDestroy() {
            // Releases the banner made in onCreate. The check covers a destroy that happens before
            // adView was assigned.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
