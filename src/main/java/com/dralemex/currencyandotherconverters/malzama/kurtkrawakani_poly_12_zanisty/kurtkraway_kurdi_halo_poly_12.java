/*
 * Offers one PDF three ways: a viewer page inside the WebView, a download through the system
 * DownloadManager into public Documents, or an already saved copy opened in an external reader.
 * Button handlers set up in onCreate drive the flow, and the download button leads to
 * startDownload. startDownload opens an existing copy straight away, or enqueues a request,
 * records downloadId and registers onComplete. A completion broadcast carrying that id makes
 * onComplete show the buttons and call view_offline_method, which builds a FileProvider content
 * URI and starts an ACTION_VIEW intent. storage_opened carries state from the storage button to
 * onRestart so the buttons hidden before leaving reappear on return.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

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

public class kurtkraway_kurdi_halo_poly_12 extends AppCompatActivity {

    /**
     * The two URLs share one file id: the first is a viewer page shown in the WebView, the second
     * a direct download handed to DownloadManager.
     */
    String ViewURL= "https://drive.google.com/file/d/1G8HKNIOHyR7Ne1LX-QGbvjvB8lFxw2Dq/view?usp=drivesdk";
    String downloadURL= "https://drive.google.com/uc?export=download&id=1G8HKNIOHyR7Ne1LX-QGbvjvB8lFxw2Dq";
    Button download_btn,open_storage,view_current_downloaded_mp3_btn;
    Button  view_btn_online;


    /**
     * Holds just the file name. It names the download target inside Documents and is appended to
     * form file_offline, so both must use this exact text.
     */
    File file = new File("كورتکراوەی کوردی  - م.ڕێبوار کامەران.pdf");
    String description = "";
    WebView webView;
    /**
     * External storage root plus /Documents/ plus the name above. It matches the location
     * DIRECTORY_DOCUMENTS resolves to in startDownload, so the existence checks see the downloaded
     * file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    ProgressDialog pDialog;

    private final Handler handler =new Handler();
    private ProgressBar progressBar;
    private com.facebook.ads.AdView adView;
    /**
     * Becomes true when the storage activity is started and false again in onRestart, which
     * restores the buttons only on that return.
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

        // The ad SDK is initialized before the banner is created and added to ad_view_container;
        // onDestroy destroys it.
        AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until a download is enqueued.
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
                // All buttons are hidden so only the WebView and its loading page remain in view.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_kurdi_halo_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);

                pDialog= new ProgressDialog(kurtkraway_kurdi_halo_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The buttons hidden above are made visible again in onRestart when this flag is
                // set.
                storage_opened = true;
                Intent intent = new Intent(kurtkraway_kurdi_halo_poly_12.this, Sd__card_mp3__Activity.class);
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
        // Rebuilds a File from file_offline's path string. getUriForFile throws
        // IllegalArgumentException when the file lies outside the paths configured for the given
        // provider authority.
        File dir_offline = new File(String.valueOf(file_offline));
        Uri photoURI = FileProvider.getUriForFile(kurtkraway_kurdi_halo_poly_12.this,"goran.app.provider",dir_offline);
        if(dir_offline.exists()){
            Intent shareIntent = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving app temporary read access to the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);;
            shareIntent.setDataAndType(photoURI, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // When no app can show application/pdf, the failure is logged and nothing is shown to
            // the user.
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else{
            Toast.makeText(kurtkraway_kurdi_halo_poly_12.this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the id returned by enqueue, -1 before the first download. A later download overwrites
     * it, so only the newest request is matched.
     */
    private long downloadId = -1;

    /**
     * Reacts to this screen's download-complete broadcast, successful or not, after checking the
     * download id. A failed download leads to the pdf_not_exist message.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: if downloadId is 15, a broadcast carrying id 3 returns here without
            // touching the views.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Runs after the buttons are shown again, so they are in place when the user leaves
            // the reader.
            view_offline_method();
        }
    };
    /**
     * Either opens an existing local copy or starts a fresh download. The request object is always
     * built, but it reaches enqueue only when no file is found at file_offline.
     */
    public  void startDownload(String URL){
        DownloadManager downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE) ;
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification is kept during the transfer and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // Uses the same path the request writes to, so a finished download counts as existing on
        // the next tap.
        if(file_offline.exists()){
            Toast.makeText(kurtkraway_kurdi_halo_poly_12.this, R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else{
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kurtkraway_kurdi_halo_poly_12.this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may run over mobile data or Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // Returns immediately; the system service runs the transfer and reports its end
            // through ACTION_DOWNLOAD_COMPLETE.
            downloadId = downloadManager.enqueue(request);

            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                // Registered only after downloadId is set, so the first matching broadcast is
                // checked against the new id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the banner built in onCreate before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
