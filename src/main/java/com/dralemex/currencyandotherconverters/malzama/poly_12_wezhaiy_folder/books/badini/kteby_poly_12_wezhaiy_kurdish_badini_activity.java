/*
 * Shows one PDF book online in a WebView, downloads it into the shared Documents folder with
 * DownloadManager, or opens a stored copy in an external PDF viewer. Clicks hide the buttons while
 * a path runs; a download-complete receiver matched by downloadId restores them and opens the
 * file. The download destination and file_offline are both built from the same fixed name, so the
 * stored file is found at the path the download wrote. Opening the storage screen sets
 * storage_opened, which onRestart uses to show the buttons again.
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

public class kteby_poly_12_wezhaiy_kurdish_badini_activity extends AppCompatActivity {

    /**
     * ViewURL is the page shown in the WebView; downloadURL points at the same file id as a direct
     * download for DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1EcDhPWfMDzOH2odGA5ZHajfDtSrra-5O/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1EcDhPWfMDzOH2odGA5ZHajfDtSrra-5O";
    /**
     * Only the name matters: String.valueOf(file) is used as the download's file name and appended
     * to the Documents path in file_offline.
     */
    File file = new File("کتێبا كوردى.pdf");
    /**
     * Absolute path of the stored copy: external storage root + "/Documents/" + name, matching the
     * DIRECTORY_DOCUMENTS destination used in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    Button view_btn_online, view_current_downloaded_mp3_btn,download_btn,open_storage;WebView webView;
    ProgressDialog pDialog;
    private AdView adView;

    private final Handler handler = new Handler();
    /**
     * True only between a tap on the storage button and the next onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView)findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Requests fullscreen by hiding the status bar.
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();

        // The ad SDK is initialized before the banner is built and loaded into its container.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        // Shown only while a download runs.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=(Button) findViewById(R.id.download_book_btn);
        view_btn_online=(Button) findViewById(R.id.view_btn);
        webView = (WebView)findViewById(R.id.webView);
        open_storage=(Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=(Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the stored copy if present; otherwise a not-found toast appears.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the download, or opens the copy if it already exists.
                startDownload(downloadURL);
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The online path hides all four buttons so the WebView takes the screen; they are
                // not restored on this path.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_12_wezhaiy_kurdish_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_12_wezhaiy_kurdish_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Recorded before the storage screen starts so onRestart knows to show the three
                // buttons hidden here.
                storage_opened = true;
                Intent intent=new Intent(kteby_poly_12_wezhaiy_kurdish_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }//onCreate

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared at once, so a later restart without a visit to the storage screen
        // changes nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method(){
        // Turns file_offline into a path string and back into a File for the same location.
        String targetPdf = (String.valueOf(file_offline));
        File filePath = new File(targetPdf);
        // The PDF viewer receives a content URI from the FileProvider under this authority; the
        // read-permission flag below lets it open that URI.
        Uri pdfPath = FileProvider.getUriForFile(kteby_poly_12_wezhaiy_kurdish_badini_activity.this,"goran.app.provider",filePath);

        if (filePath.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(pdfPath, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                kteby_poly_12_wezhaiy_kurdish_badini_activity.this.startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                // With no app for application/pdf, the error is logged and nothing else happens.
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner in case this follows a finished download.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(kteby_poly_12_wezhaiy_kurdish_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Stays -1 until enqueue assigns an id; the receiver ignores completions with any other id.
     */
    private long downloadId = -1;

    /**
     * Runs when this screen's download completes. The download id is checked, then it just
     * tries to open the expected file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // The completion broadcast covers all downloads, so this filters to the one this
            // screen started.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();
            // Restores the four buttons hidden by startDownload before opening the file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    public void startDownload(String downloadURL){
        // The request is prepared first but only enqueued on the missing-file branch.
        DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing file skips downloading entirely and is opened instead.
        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_12_wezhaiy_kurdish_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Buttons are hidden and the spinner shown until onComplete reverses this.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_poly_12_wezhaiy_kurdish_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Allows the download over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the same fixed name in public Documents, where file_offline points.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is what onComplete checks each broadcast against.
            downloadId = downloadManager.enqueue(request);
            // Register the broadcast receiver with the intent values to be matched
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On API 19 and up the receiver is registered after enqueue; on older devices no
                // receiver runs and the buttons stay hidden after the download.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {

        // The parent screen is started with FLAG_ACTIVITY_CLEAR_TOP and this one finished, so back
        // lands on that screen.
        startActivity(new Intent(this, kteby_poly_12_wezhaiy_badini_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();

    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy; it is null only if onCreate stopped
        // before creating it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}//end of class
