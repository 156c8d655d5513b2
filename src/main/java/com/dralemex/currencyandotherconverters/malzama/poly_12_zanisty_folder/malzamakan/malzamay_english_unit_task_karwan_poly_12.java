/*
 * Lets the user read one PDF study sheet online in a WebView, save it through the system
 * DownloadManager into the public Documents folder, or open the saved copy in another app's PDF
 * viewer. Tapping download runs startDownload, which opens an already saved file. Otherwise it
 * hides the buttons, shows the progress bar, queues the request and registers onComplete, which
 * brings the buttons back and calls view_offline_method. The download target and file_offline are
 * built from the same name, so the saved file is the one later checked and opened. A storage
 * button launches another screen, and storage_opened tells onRestart to restore the buttons hidden
 * for it; the banner ad lives from onCreate to onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class malzamay_english_unit_task_karwan_poly_12 extends AppCompatActivity {


    Button download_btn, view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    private ProgressBar progressBar;
    WebView webView;
    ProgressDialog pDialog;


    /**
     * The online-view button shows this address in the WebView. The download address beside it
     * uses the same file id in a direct-download form.
     */
    String ViewURL = "https://drive.google.com/file/d/1LOM46Kdj8wxzHJjvNhSfPNTPVGE3tOWZ/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1LOM46Kdj8wxzHJjvNhSfPNTPVGE3tOWZ";
    /**
     * A relative File that serves only as the PDF's name. The download uses String.valueOf(file)
     * as the file name, and file_offline puts it under Documents.
     */
    File file = new File("ئینگلیزی - یونت تاسک م.بەختیار کەریم..pdf");
    String description = "";
    /**
     * Computed when the activity object is created from the external storage root, "/Documents/"
     * and the name. It matches the download destination, so the exists checks detect a finished
     * download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * Marks that the storage screen was opened. onRestart uses it once and resets it.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // The status bar is hidden. getActionBar returns the framework action bar, which can be
        // null here, hence the check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK starts before the banner is made, and the banner is attached to its container
        // before loadAd so the ad can display.
        AudienceNetworkAds.initialize(this);
        // Instantiate an AdView object.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Invisible except during a download. startDownload shows it, and onComplete and
        // view_offline_method hide it.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();

            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                // Under API 19 nothing happens on this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons are all hidden to leave the WebView in view. JavaScript is enabled,
                // and then the view address is loaded.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


                Toast.makeText(malzamay_english_unit_task_karwan_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_english_unit_task_karwan_poly_12.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only three buttons are hidden, while the open-downloaded button keeps its state.
                // The flag lets onRestart show the three again later.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;


                Intent intent = new Intent(malzamay_english_unit_task_karwan_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });



    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only a return from the storage screen restores the buttons. The flag is reset so a
        // restart after, say, the PDF viewer changes nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the saved PDF with another app, or shows a "not found" toast when file_offline is
     * absent. Its callers are the open button, startDownload when the file already exists, and
     * onComplete.
     */
    public void view_offline_method() {

        File pdfFile = new File(String.valueOf(file_offline));
        // The file is exposed as a content URI through the FileProvider with this authority. The
        // read grant below gives the viewer app access to it.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // When no app handles application/pdf, startActivity throws. The catch only logs it,
            // so no message appears.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Removes a progress bar that a completed download left showing.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(malzamay_english_unit_task_karwan_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Skips the download when the PDF is already saved and opens it instead. For example, on a
     * first tap the file is missing, so the request is queued with the buttons hidden. On a tap
     * once it has finished, the file exists and is opened directly.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification is shown during the download and remains once it completes.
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
            // OR-ing the two flags lets the download use Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves into the public Documents folder under the name file_offline ends with, which
            // keeps the exists checks and the viewer pointed at this file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is set before the receiver is registered, so the comparison in onReceive uses
            // the real id, not the starting -1.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    private long downloadId = -1;

    /**
     * Runs on the main thread, so it can update views. The download id in the broadcast is
     * compared, so only this screen's finished DownloadManager download triggers it.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A completion broadcast for any other download has a different id and is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Immediately opens the file that was just saved.
            view_offline_method();
        }
    };


    @Override
    protected void onDestroy() {
        // Destroying the banner before super.onDestroy releases it together with the screen.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
