/*
 * Offers one PDF book through three paths: its share page shown in the embedded WebView, a
 * download by the system DownloadManager into the public Documents folder, or an external viewer
 * opening a copy already on disk. Buttons are hidden while a download or online view runs, then
 * restored by the completion receiver or by onRestart after the storage browser closes.
 * startDownload records the enqueued id in downloadId before registering onComplete, which ignores
 * other downloads and opens the finished file via view_offline_method. Because file_offline and
 * the download destination resolve to the same Documents path, the existence check, the download
 * and the viewer all agree on one file.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.english;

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

public class kteby_10_zanisty_birkary_english_activity extends AppCompatActivity {

    private AdView adView;
    private ProgressBar progressBar;
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * ViewURL is the page loaded into the WebView; downloadURL carries the same file id in
     * direct-download form for DownloadManager.
     */
    String ViewURL="https://drive.google.com/file/d/1JRYxq1pVmSm8wOTMfcELx4jJin0fj9YR/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=1JRYxq1pVmSm8wOTMfcELx4jJin0fj9YR";
    /**
     * Relative File kept only for its name, which both file_offline and the download destination
     * reuse via string conversion.
     */
    File file= new File("\u06a9\u062a\u06ce\u0628\u06cc \u0628\u064a\u0631\u0643\u0627\u0631\u0649 \u067e\u06c6\u0644\u06cc 10 \u0628\u06d5\u0632\u0645\u0627\u0646\u06cc \u0626\u06cc\u0646\u06af\u0644\u06cc\u0632\u06cc.pdf");

    /**
     * Full path of the local copy: external storage root, "/Documents/", then the name; this
     * matches the folder startDownload saves into, so exists() reports whether a copy is present.
     */
    File file_offline= new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private final Handler handler = new Handler();
    /**
     * Marks that the storage browser was launched, so only that return trip restores the buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView=findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        // The fullscreen flag hides the status bar.
        decorView.setSystemUiVisibility(uiOptions);
// Remember that you should never show the action bar if the
// status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        // Hidden only when the theme provides a platform action bar at all.
        if (actionBar != null) {
            actionBar.hide();
        }
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Banner built in code and placed in the layout's container; released again in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar=findViewById(R.id.progressbar);
        // Kept hidden until a download starts.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the Badini screen, the tap goes straight to startDownload on every API
                // level; only the receiver registration inside is gated.
                startDownload(downloadURL);


            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden for the WebView, and none of the handlers here
                // brings them back after online viewing.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_10_zanisty_birkary_english_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on just before the page loads, so it applies to that
                // page.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_10_zanisty_birkary_english_activity.this);

                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Recorded before leaving so onRestart can tell this return apart.
                storage_opened = true;
                Intent intent1 = new Intent(kteby_10_zanisty_birkary_english_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent1);
            }
        });




    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores only the three buttons the storage handler hid, then clears the flag so later
        // restarts leave the screen alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method(){

        File file3= new File(String.valueOf(file_offline));
        // FileProvider turns the absolute path into a content Uri under the hard-coded authority;
        // the app's provider declaration must cover the Documents folder for this to resolve.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file3);
        if (file3.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Gives the external viewer read access to the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                // With no PDF-capable app installed, the error is only logged and no message
                // reaches the user.
                Log.d("openPdfReaderApps",
                        e.getMessage());
            }
            // Clears the progress bar startDownload showed, since the completion receiver finishes
            // here.
            progressBar.setVisibility(View.INVISIBLE);

        }
        else {
            Toast.makeText(kteby_10_zanisty_birkary_english_activity.this,R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }

    }
    /**
     * The request is prepared up front but enqueued only when no local copy exists.
     */
    public void startDownload(String DownloadUrl) {

        DownloadManager dm = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(DownloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // A copy already on disk is shown rather than fetched again.
        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            // The buttons are hidden so the download cannot be started twice while it runs.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile data are both allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Destination is the public Documents directory under the name file_offline also uses.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is what onComplete matches against.
            downloadId = dm.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                // The receiver is registered only after a download is actually enqueued. The filter
                // matches every DownloadManager completion; onComplete ignores all but this one.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }

    /**
     * Holds -1 until the first enqueue; registration comes after enqueue, so any broadcast handled
     * is compared with a real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Every finished DownloadManager job triggers this; for example, downloadId 57 and an
            // extra of 42 means another download ended, so the method returns early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            Toast.makeText(ctxt,R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Restores the four buttons that startDownload hid.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // Opens the freshly downloaded file.
            view_offline_method();

        }
    };
    @Override
    public void onBackPressed() {

        // Back leads to the English book list; CLEAR_TOP reuses an instance already on the stack
        // and removes screens above it, and finish closes this one.
        Intent intent_chapter = new Intent(this, kteby_10_zanisty_english_main_activity.class);
        intent_chapter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_chapter);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
