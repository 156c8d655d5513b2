/*
 * Shows one fixed PDF in two ways: online in a WebView, or offline after the system
 * DownloadManager saves it to the public Documents folder. A Facebook Audience Network banner sits
 * in the ad container. startDownload either opens a copy already on disk or enqueues the download
 * and registers onComplete, which shows the buttons again and opens the file through
 * view_offline_method. The buttons are hidden while a view, download or storage browse is running.
 * onComplete or onRestart brings them back, and storage_opened marks the browse case.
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

public class halbzhardni_islamic_prsyaragrngakaniwzary_xalil_poly_12 extends AppCompatActivity {
    WebView webView;
    Button download_btn,open_storage,view_current_downloaded_mp3_btn;
    Button view_btn_online;
    /**
     * Page loaded into the WebView for online reading; downloadURL below carries the same file id
     * and is what startDownload hands to the DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1QkKf818OnZRIBBq47TZtCnWXkeKzbf2d/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1QkKf818OnZRIBBq47TZtCnWXkeKzbf2d";
    ProgressDialog pDialog;
    /**
     * A relative File used only for its name: String.valueOf(file) gives just the name, so
     * file_offline and the download destination both end in that same name.
     */
    File file = new File("ئاین - پرسیارە گرنگەکانی وزاری و بەرایی م.نووسەری یەکەم.pdf");
    String description = "";
    /**
     * Set once when the activity is built, from the external storage root plus "/Documents/" plus
     * the name. Both startDownload and view_offline_method test this path, and it matches where
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes the file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+ "/Documents/"+file);


    /**
     * Set only when the storage browser is launched, so onRestart resets the buttons after that
     * trip and not after other returns, such as from the PDF viewer.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);


        webView = (WebView) findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns null when the theme has no framework action bar, so the hide is
        // guarded.
        ActionBar actionBar = getActionBar();
        if (actionBar!= null)
        {
            actionBar.hide();
        }

        // The ad SDK is initialised before the banner is built; the banner is kept in adView so
        // onDestroy can release it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner),
                AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);

        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button)findViewById(R.id.download_book_btn);
        view_btn_online = (Button)findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }

        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Downloads start only on API 19 (KitKat) or later; on older releases the click
                // does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so the page in the WebView is what remains on
                // screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_islamic_prsyaragrngakaniwzary_xalil_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_islamic_prsyaragrngakaniwzary_xalil_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The downloaded-file button stays visible here, which is why onRestart brings
                // back only these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(halbzhardni_islamic_prsyaragrngakaniwzary_xalil_poly_12.this, Sd__card_mp3__Activity.class);

                startActivity(intent);
            }
        });

    }

    /**
     * Runs when the activity returns from being stopped. The flag is cleared as it is read, so
     * only the first return after a storage browse resets the buttons.
     */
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
     * Opens file_offline in an outside PDF viewer through a FileProvider content URI and grants
     * that app read access. getUriForFile needs this authority and the Documents path to be
     * declared for the provider. A missing viewer is only logged; a missing file shows a toast
     * instead.
     */
    public void view_offline_method(){
        File file=new File(String.valueOf(file_offline));

        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {

            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e){
                Log.d("openPdfReaderApps", e.getMessage());
            }

            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(halbzhardni_islamic_prsyaragrngakaniwzary_xalil_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * If a copy is already on disk, it is opened and nothing is fetched. Otherwise the buttons
     * give way to the spinner, and the request is enqueued with its id kept in downloadId for
     * onComplete.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if(file_offline.exists()){
            Toast.makeText(halbzhardni_islamic_prsyaragrngakaniwzary_xalil_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else{
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_islamic_prsyaragrngakaniwzary_xalil_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns at once with an id; the transfer runs in the system service and its
            // end arrives only as the broadcast handled by onComplete.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }
    private final Handler handler=new Handler();

    /**
     * Stays -1 until the first enqueue. The receiver is registered only after that, so by the time
     * a broadcast arrives this holds a real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Ignores completion broadcasts for other downloads: with downloadId 42, a broadcast
            // carrying 42 goes on, and any other id returns early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The DownloadManager sends this broadcast on failure too; view_offline_method checks
            // again that the file exists, so a failed download ends in the not-found toast.
            view_offline_method();

        }
    };
    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(halbzhardni_islamic_prsyaragrngakaniwzary_xalil_poly_12.this, poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    private AdView adView;

    private ProgressBar progressBar;

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so the ad SDK lets go of it together with
        // the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
