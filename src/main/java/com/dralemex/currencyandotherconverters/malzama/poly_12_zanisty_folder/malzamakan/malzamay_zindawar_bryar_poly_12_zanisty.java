/*
 * Shows one PDF handout in three ways: a Google Drive preview loaded into the WebView, a
 * DownloadManager download into the public Documents folder, and the saved copy opened in an
 * outside PDF app. onCreate wires the buttons. The download button calls startDownload, which
 * either opens an existing copy or queues a request, stores its id in downloadId and registers
 * onComplete. When the matching completion broadcast arrives, onComplete restores the buttons and
 * calls view_offline_method. A fourth button opens a storage-browser screen and sets
 * storage_opened, so onRestart can bring the hidden buttons back.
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

public class malzamay_zindawar_bryar_poly_12_zanisty extends AppCompatActivity {

    /**
     * The preview page is loaded by the online view button; it carries the same file id as
     * downloadURL, so changing one needs the same change in the other.
     */
    String ViewURL = "https://drive.google.com/file/d/16fVDojBrt9SSALbxNBMTtwB0xv4OiEd0/view?usp=drivesdk";
    /**
     * The direct-download form of the same file, handed to DownloadManager by startDownload.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=16fVDojBrt9SSALbxNBMTtwB0xv4OiEd0";
    WebView webView;
    Button download_btn,view_btn_online,open_storage;
    //    view offline
    Button view_current_downloaded_mp3_btn;
    /**
     * This relative File is used only as a name: String.valueOf(file) gives the bare file name.
     * That name is both the download target inside Documents and the tail of file_offline, so the
     * existence checks look where the download writes.
     */
    File file=new File("کۆمەڵەکانی خوێن - م.ئاراس نموونە.pdf");
    String description="";
    // downloaded pdf in the public Documents folder
    File file_offline=new File(Environment.getExternalStorageDirectory() + "/Documents/" +file);
    ProgressDialog pDialog;
    private final Handler handler = new Handler();
//Banner Ads
    private AdView adView;
    private ProgressBar progressBar;
    /**
     * This is set only when the storage browser is launched, so onRestart restores the buttons
     * after that screen and leaves them alone after other pauses, such as the PDF viewer.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView=(WebView)findViewById(R.id.webView);
        // Hides the status bar; the null check below lets this run when there is no framework
        // action bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        //******************banner Ads
        AudienceNetworkAds.initialize(this);
        // The banner uses the placement id from resources and is added to its container before
        // loading; onDestroy releases it.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Starts hidden; startDownload shows it while a download runs, and onComplete or
        // view_offline_method hides it.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=(Button)findViewById(R.id.download_book_btn);
        view_btn_online=(Button)findViewById(R.id.view_btn);
        webView=(WebView)findViewById(R.id.webView);
        open_storage=(Button)findViewById(R.id.open_book_storage);

        // Button for the downloaded pdf
        view_current_downloaded_mp3_btn=(Button)findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On versions before KitKat this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden to leave the preview clear; this click handler does
                // not restore them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_zindawar_bryar_poly_12_zanisty.this,R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is enabled before loadUrl so the preview page's scripts can run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_zindawar_bryar_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only three buttons are hidden here, and onRestart restores the same three; the
                // offline-view button keeps its current state.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                // Returning from this screen calls onRestart, which reads storage_opened.
                Intent intent=new Intent(malzamay_zindawar_bryar_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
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
    /**
     * Opens file_offline in an outside app through a content URI that FileProvider builds with the
     * "goran.app.provider" authority, which has to match a provider declared for the app. The
     * read-grant flag lets the receiving viewer open that URI. If no app handles application/pdf,
     * the exception is only logged. A missing file gives the pdf_not_exist toast instead.
     */
    public void view_offline_method() {
        // View pdf offline
        File file = new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner that startDownload left visible when this runs from onComplete.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the id returned by enqueue; onComplete compares every completion broadcast against it,
     * so only the latest request from this screen is acted on.
     */
    private long downloadId = -1;

    /**
     * Runs when this screen's download completes. The download id in the intent
     * is checked, so only this finished download opens this PDF.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For example, if another download with id 42 finishes while this screen's id is 57,
            // then 42 != 57 and nothing happens.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the newly saved PDF at once, through the same existence check the offline
            // button uses.
            view_offline_method();
        }
    };
    /**
     * Either reuses the saved copy or queues a new download. The Request is built before the
     * branch, but only the else branch sets it up and enqueues it. If file_offline already exists,
     * the user gets the _pdf_exist toast and the PDF opens, so a tap after the file is saved does
     * not download it again.
     */
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        // The notification shows while running and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (file_offline.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Every button is hidden and the spinner shown while the download runs; onComplete
            // reverses this.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // The same bare name as in file_offline, so the exists() check above and
            // view_offline_method find the finished file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf( file));

            // The id is stored before the receiver is registered, so onComplete has the right
            // value to compare against when a broadcast arrives.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // This filter delivers every download-complete broadcast on the device; onComplete
                // narrows them down by id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
