/*
 * Shows one PDF in three ways: a viewer page loaded into the embedded WebView, a copy downloaded
 * by the system DownloadManager into the public Documents folder, or that local copy handed to an
 * external PDF reader. onCreate wires four buttons, and the download button calls startDownload.
 * startDownload either opens an existing copy at once or enqueues a request, keeps its id in
 * downloadId and registers onComplete. When the matching completion broadcast arrives, onComplete
 * restores the buttons and calls view_offline_method, which wraps the file in a FileProvider URI
 * for an ACTION_VIEW intent. The storage_opened flag links the storage button to onRestart so the
 * buttons it hides come back after the launched activity is left.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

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

public class kurtkraway_kimya_ta_bandi_7_sarkawt_poly_12_zanisty extends AppCompatActivity {

    /**
     * Both URLs carry the same file id: ViewURL is a viewer page for the WebView, and downloadURL
     * is the direct-download form passed to startDownload.
     */
    String ViewURL= "https://drive.google.com/file/d/1W4tQpqWvE93RmWCPCzX7fL7ef5yrrEBI/view?usp=drivesdk";
    String downloadURL= "https://drive.google.com/uc?export=download&id=1W4tQpqWvE93RmWCPCzX7fL7ef5yrrEBI";
    Button download_btn,open_storage,view_current_downloaded_mp3_btn;
    Button  view_btn_online;

    /**
     * A relative File holding only the file name. Its string form is used both as the download
     * target under Documents and as the tail of file_offline, so the existence check and the
     * downloaded file agree as long as both keep this exact text.
     */
    File file = new File(" کورتکراوەی کیمیا تا بەندی 7 م.دانا ئەحمەد.pdf");
    String description = "";
    WebView webView;
    /**
     * Absolute path made of the external storage root, /Documents/ and the name in file. This is
     * the same place setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes to.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    ProgressDialog pDialog;

    private final Handler handler =new Handler();
    private ProgressBar progressBar;
    private com.facebook.ads.AdView adView;
    /**
     * Set when the storage activity is launched so onRestart knows to show the three hidden
     * buttons again; it is cleared there, so later restarts leave visibility alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView= (WebView) findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // The ad SDK is initialized before the banner is built and loaded into ad_view_container;
        // onDestroy releases the banner.
        AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Hidden until startDownload enqueues a request; onComplete and view_offline_method hide
        // it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=(Button)findViewById(R.id.download_book_btn);
        view_btn_online=(Button)findViewById(R.id.view_btn);
        webView= (WebView)findViewById(R.id.webView);
        open_storage=(Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=(Button)findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides every button so the WebView holds the screen while the viewer page loads
                // with JavaScript enabled.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_kimya_ta_bandi_7_sarkawt_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);

                pDialog= new ProgressDialog(kurtkraway_kimya_ta_bandi_7_sarkawt_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                // The three buttons hidden just above are shown again by onRestart once the user
                // comes back.
                Intent intent = new Intent(kurtkraway_kimya_ta_bandi_7_sarkawt_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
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
    public void view_offline_method() {
        // The URI is built before the existence check. FileProvider.getUriForFile throws
        // IllegalArgumentException when the path is not covered by the provider's configured paths
        // for this authority.
        File dir_offline = new File(String.valueOf(file_offline));
        Uri photoURI = FileProvider.getUriForFile(kurtkraway_kimya_ta_bandi_7_sarkawt_poly_12_zanisty.this,"goran.app.provider",dir_offline);
        if(dir_offline.exists()){
            Intent shareIntent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving reader open the content URI without storage
            // permission of its own.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);;
            shareIntent.setDataAndType(photoURI, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no installed app handles application/pdf, the exception is only logged and the
            // user gets no message.
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else{
            Toast.makeText(kurtkraway_kimya_ta_bandi_7_sarkawt_poly_12_zanisty.this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set from enqueue in startDownload and -1 before that. Each new download replaces it, so
     * onComplete matches only the most recently enqueued request.
     */
    private long downloadId = -1;

    /**
     * Runs when this screen's download completes, including when it fails; other download ids are
     * ignored. After a failure the file is missing, so the user sees
     * pdf_not_exist.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For example, with downloadId 42 a broadcast for id 7 returns here and leaves the
            // screen unchanged.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The buttons are restored before the reader is launched, so they are visible when the
            // user returns to this screen.
            view_offline_method();
        }
    };
    /**
     * The request is built first but enqueued only in the else branch, so an existing local copy
     * is never fetched again.
     */
    public  void startDownload(String URL){
        DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE) ;
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the transfer and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Checks file_offline, the same path the request writes to, so a finished download is
        // found on the next tap.
        if(file_offline.exists()){
            Toast.makeText(kurtkraway_kimya_ta_bandi_7_sarkawt_poly_12_zanisty.this, R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else{
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kurtkraway_kimya_ta_bandi_7_sarkawt_poly_12_zanisty.this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // enqueue returns at once. The transfer runs in the system service, and its end
            // arrives as an ACTION_DOWNLOAD_COMPLETE broadcast.
            downloadId = downloadManager.enqueue(request);

            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                // Registered after downloadId is stored, so the first broadcast is compared
                // against the current id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }
    /**
     * The annotation silences the lint warning about the missing super call.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes any activities above an existing instance of the main activity, and
        // finish closes this screen, so back lands on that list.
        startActivity(new Intent(this, kurtkrawakan_poly_12_zanisty_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner created in onCreate before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
