/*
 * Offers one PDF study sheet three ways: in an embedded WebView, as a DownloadManager download
 * into the public Documents folder, or opened from that folder in an external viewer through a
 * FileProvider content URI. file_offline is the path that startDownload and view_offline_method
 * both check. An existing file is opened instead of downloaded again. When a download finishes,
 * the onComplete receiver matches it by downloadId, shows all four buttons again and opens the
 * file. The storage_opened flag connects the open-storage click with onRestart, and the banner ad
 * is loaded once in onCreate.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan;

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

public class malzamay_poly_11_english_activity extends AppCompatActivity {

    Button open_storage;
    WebView webView;
    ProgressDialog pDialog;
    Button view_btn_online;
    private AdView adView;
    private ProgressBar progressBar;
    /**
     * The view and download addresses use the same file id. The first is loaded only by the
     * WebView, and the second is queued only by startDownload.
     */
    String ViewURL = "https://drive.google.com/file/d/14_F7f8lQAHWicY3TRRw5n0J6oq6SND-F/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=14_F7f8lQAHWicY3TRRw5n0J6oq6SND-F";
    /**
     * A relative File used only for its name, which becomes the subpath under Documents and the
     * end of file_offline.
     */
    File file = new File("مەلزەمەی ئینگلیزی.pdf");
    String description = "";
    Button download_btn;
    /**
     * Set when the activity is constructed. It joins the external storage root, /Documents/ and
     * the file name, so x.pdf maps to the root plus /Documents/x.pdf. startDownload must keep
     * saving to the same place for the exists checks to work.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    Button view_current_downloaded_mp3_btn;

    /**
     * True only between an open-storage click and the next onRestart.
     */
    private boolean storage_opened;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        // The banner is created, added to its container and loaded a single time here.
        String placementId = String.valueOf(getString(R.string.facebook_banner));
        AudienceNetworkAds.initialize(this);
        this.adView = new AdView(this, placementId, AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(this.adView);
        this.adView.loadAd();

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // The click only runs view_offline_method. A missing file gives the pdf_not_exist toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On versions below KITKAT this button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides all four buttons before loading the page. Nothing on this path shows them
                // again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_poly_11_english_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is turned on before loadUrl so the page's scripts run on the first
                // load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_poly_11_english_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is set before the next screen starts. This click leaves
                // view_current_downloaded_mp3_btn visible, and onRestart restores only the three
                // buttons hidden here.
                storage_opened = true;
                Intent intent = new Intent(malzamay_poly_11_english_activity.this, Sd__card_mp3__Activity.class);

                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag means only the first restart after the storage screen restores the
        // buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    // Opens the downloaded PDF in an external viewer app
    public void view_offline_method() {

        // Built from file_offline's string, so it names the same path.
        File file = new File(String.valueOf(file_offline));
        // FileProvider throws IllegalArgumentException when the authority is not configured or the
        // path is outside its roots. Because this runs before the exists check, the call happens
        // even for a missing file.
        Uri urlStringToUri = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without the read grant the external viewer cannot read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(urlStringToUri, "application/pdf");
            //noinspection ConstantConditions
            Log.d("thread, current= ", Thread.currentThread().getName());

            // When no app accepts application/pdf, the failure is only logged and the screen stays
            // as it was.
            try {
                startActivity(intent);
            }
            catch (ActivityNotFoundException e) {

                //user does not have a pdf reader app installed
                //noinspection ConstantConditions
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Reached whenever the file exists, so a call from onComplete also hides the bar.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {

            Toast.makeText(malzamay_poly_11_english_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * -1 until the first enqueue, then the id of the latest request. An older request's completion
     * no longer matches.
     */
    private long downloadId = -1;

    /**
     * Fires only for this screen's download, not other finished downloads on the device. If the
     * file is not present yet, the pdf_not_exist toast shows.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The id extra defaults to -1 when it is absent, and such a broadcast returns here
            // once a real id has been stored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The new file opens immediately through the same exists check that the manual button
            // uses.
            view_offline_method();
        }
    };

    public void startDownload(String url) {

        DownloadManager downloadmanager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Checked before any UI change. If the file is already there, the exists toast shows and
        // the file opens with no network request.
        if (file_offline.exists()) {

            Toast.makeText(malzamay_poly_11_english_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();
        }
        else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(malzamay_poly_11_english_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile networks are both allowed for this request.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The Documents public directory plus the file name matches file_offline, which the
            // later exists checks rely on.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is saved before registering the receiver, so onComplete can match the first
            // broadcast.
            downloadId = downloadmanager.enqueue(request);

            // The download button already requires KITKAT before calling this method, so the check
            // passes on that path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(malzamay_poly_11_english_activity.this,
                com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamay_poly_11_zanisty_birkary_season_2_activity.poly_11_zanisty_malzamakan_activity.class);

        // CLEAR_TOP drops the screens above an existing parent instance in this task, and finish
        // closes this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the superclass teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
