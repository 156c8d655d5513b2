/*
 * Offers one PDF book to read online in the WebView, to download into the public Documents folder
 * with DownloadManager, or to open from local storage in an external PDF viewer. The download
 * button calls startDownload. If the file is already there, it is opened directly. Otherwise a
 * download is enqueued, its id kept, and onComplete registered. onComplete, on a matching id,
 * restores the buttons and calls view_offline_method, which builds a FileProvider URI and starts a
 * viewer. storage_opened pairs the storage button with onRestart so the hidden buttons come back
 * when that screen closes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_6_folder.books.sorani;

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

public class kteby_poly_6_zanist_season_2_activity extends AppCompatActivity {


    private AdView adView;

    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;

    /**
     * ViewURL feeds only the WebView; downloadURL feeds only the download request.
     */
    String ViewURL = "https://drive.google.com/file/d/10I2-opYpKtCLF-j5Cs630GHqSl5KfF-f/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=10I2-opYpKtCLF-j5Cs630GHqSl5KfF-f";

    WebView webView;

    /**
     * Only a file name, no directory. Its string form serves as the download subpath and as the
     * end of file_offline, so both refer to one location.
     */
    File file = new File("کتێبی زانست پۆلی 6 ـ وەرزی دووەم.pdf"); //file name.

    /**
     * Evaluated once per instance: the external storage root, then "/Documents/", then the name.
     * This matches where DIRECTORY_DOCUMENTS downloads land.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private ProgressBar progressBar;
    ProgressDialog pDialog;
    private final Handler handler = new Handler();


    /**
     * Stays -1 until enqueue returns an id. onComplete is registered only after that assignment.
     */
    private long downloadId = -1;

    /**
     * Reacts only to the completion broadcast whose download id matches this screen's download.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every finished download broadcasts this action. Other ids, or a missing extra that
            // reads as -1, are ignored here.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();

            // Reverses what startDownload hid: spinner off, all four buttons on.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the downloaded book immediately. If the file is somehow absent,
            // view_offline_method shows the not-exist toast instead.
            kteby_poly_6_zanist_season_2_activity.this.view_offline_method();

        }
    };


    /**
     * True only between the storage button's tap and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // Remove status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Remove title bar.
        ActionBar actionBar = getActionBar();
        if(actionBar != null){
            actionBar.hide();
        }

        // The SDK is initialised before the banner is created; the banner is then placed in its
        // container and loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to the activity layout
        adContainer.addView(adView);
        adView.loadAd();



        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens whatever copy is on disk without any download attempt.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Devices older than KitKat get no response to this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Online viewing hides all four buttons, enables JavaScript and then loads
                // ViewURL.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_6_zanist_season_2_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_6_zanist_season_2_activity.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Three buttons are hidden here and the same three are restored in onRestart; the
                // fourth is left as it was.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_6_zanist_season_2_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);


            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also follows returns from other screens. The flag restricts the restore to the
        // storage screen, and resetting it stops a second restore.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {

        File pdfFile = new File(String.valueOf(file_offline));
        // The URI is obtained through the "goran.app.provider" authority before the existence
        // check, and the viewer is given that URI rather than a path.
        Uri pdfURi = FileProvider.getUriForFile(kteby_poly_6_zanist_season_2_activity.this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the external viewer read the URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfURi, "application/pdf");


            Log.d("thread, current= ", Thread.currentThread().getName());

            // With no PDF viewer installed, the failure is logged and nothing else happens.
            try {
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner, which may still be visible from a download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {

            Toast.makeText(kteby_poly_6_zanist_season_2_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String downloadURL) {


        // The request is prepared up front but only enqueued in the missing-file branch.
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing local copy is shown instead of being downloaded again.
        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // The buttons stay hidden and the spinner stays visible until onComplete runs.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_6_zanist_season_2_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Destination is public Documents plus the same name that file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The returned download id is kept for onComplete.
            downloadId = dm.enqueue(request);
            // Register receiver for when the download is complete
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration follows enqueue, so downloadId is already set when broadcasts
                // arrive.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, poly_6_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

        @Override
        protected void onDestroy() {
            // Frees the banner before the activity is torn down.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
