/*
 * Lets the user read one PDF online in the WebView, download it through the system DownloadManager
 * into the public Documents folder, or open a saved copy in an outside viewer via a FileProvider
 * content URI. Button listeners set in onCreate drive everything. Unless the file already exists,
 * in which case it is opened, startDownload hides the buttons, shows the spinner and stores the
 * enqueued id in downloadId. onComplete waits for the broadcast with that id, restores the buttons
 * and opens the file, storage_opened pairs the open_storage click with onRestart, and Back goes to
 * poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.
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

public class halbzhardni_aburi_aso_nuri_poly_12_wezhaiy_activity extends AppCompatActivity {
    String ViewURL="https://drive.google.com/file/d/1qoxlxmhvlT1kTFUTlLL0AcohXIgexr6c/view?usp=sharing";
    String downloadURL="https://drive.google.com/uc?export=download&id=1qoxlxmhvlT1kTFUTlLL0AcohXIgexr6c";
    /**
     * Only a bare name: its string form is passed as the download destination name and appended to
     * the Documents path in file_offline, so both refer to the same file.
     */
    File file=new File("هەڵبژاردنی ئابوری ڕێبوار سالح بۆ پۆلی ١٢ی وێژەیی.pdf");
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;
    String description = "";
    /**
     * Built once when the activity is created; it points to the external storage root plus
     * /Documents/ plus the name, where DIRECTORY_DOCUMENTS downloads land, so exists() tells
     * whether the PDF is already saved.
     */
    File file_offline=new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler = new Handler();
    /**
     * True only between an open_storage tap and the next onRestart, which resets it to false.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView=findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);

        // Create a banner's ad view
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // The spinner starts hidden and is shown only while a download is queued.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView =findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On devices below API 19 the download tap is ignored, since startDownload is
                // called only inside this check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding every button leaves the WebView visible for the remote page; JavaScript
                // is enabled before loadUrl so the page loads with it on.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_aburi_aso_nuri_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_aburi_aso_nuri_poly_12_wezhaiy_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // view_current_downloaded_mp3_btn is not hidden here, and onRestart re-shows only
                // these three, so their states stay in step.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent=new Intent(halbzhardni_aburi_aso_nuri_poly_12_wezhaiy_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Other restarts, such as returning from the home screen, skip this block because the flag
        // is false unless open_storage was tapped.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method(){

        // The PDF is handed over as a content URI with a read grant, so the outside viewer can
        // open it without its own access to the path.
        File pdfFile = new File(String.valueOf(file_offline));
        Uri path= FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            // If no installed app handles application/pdf, the error is written to the log and no
            // message is shown.
            try {
                startActivity(intent);
            } catch(ActivityNotFoundException exception) {
                Log.d("openPdfReaderApps", exception.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts at -1 and is set by enqueue before the receiver is registered, so the comparison in
     * onComplete always uses a real id.
     */
    private long downloadId = -1;

    /**
     * Reacts to this download's completion broadcast after startDownload registers it. It
     * hides the spinner and tries to open the local copy.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Example: with downloadId 12, a completion broadcast carrying id 9 ends here and
            // nothing changes on screen.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opening the file right after completion spares the user a separate tap on
            // view_current_downloaded_mp3_btn.
            view_offline_method();
        }
    };
    public void startDownload( String url){
        DownloadManager downloadManager= (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        Uri uri= Uri.parse(url);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // A copy already in Documents means nothing is enqueued; the prepared request is dropped
        // and the saved PDF opens instead.
        if(file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so that onComplete can pick out this request's broadcast.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after downloadId is assigned, so the first broadcast that can reach
                // the receiver is compared against the new id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent =new Intent(this, com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_halbzhardnUprsyaruWalam.poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish() closes this screen even when CLEAR_TOP does not remove it, for example when the
        // main activity was not already in the task and a new instance is started on top.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner built in onCreate is destroyed before the activity itself is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
