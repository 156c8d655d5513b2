/*
 * Offers one PDF book in four ways: loading its viewer page into the WebView, queuing a download
 * into the public Documents folder, opening a downloaded copy in an external PDF app through a
 * FileProvider content URI, or launching the storage browser activity. The fields file and
 * file_offline hold the download name and the local path that every offline check uses. Starting a
 * download hides the buttons and shows the progress bar. onComplete, matched by downloadId,
 * restores them and opens the file. Opening storage hides three buttons and sets storage_opened,
 * which onRestart reads to show them again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.sorani;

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

public class kteby_poly_1_zanist_rahenan_activity extends AppCompatActivity {
    /**
     * The view-online button loads this page into the WebView. The address below, with the same
     * document id, is the one startDownload queues.
     */
    String ViewURL="https://drive.google.com/file/d/1YwXAwGNYC8wgsQXHmrm_HWRB0prx-BxI/view?usp=sharing";

    String downloadURL="https://drive.google.com/uc?export=download&id=1YwXAwGNYC8wgsQXHmrm_HWRB0prx-BxI";
    /**
     * Holds only a bare file name with no directory. The name is reused as the download
     * destination and to build file_offline.
     */
    File file;
    File file_offline;
    WebView webView;
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;

    ProgressDialog pDialog ;

    private AdView adView;
    private final Handler handler = new Handler();

    private ProgressBar progressBar;
    {
        file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u0632\u0627\u0646\u0633\u062a \u0640 \u0695\u0627\u0647\u06ce\u0646\u0627\u0646 \u067e\u06c6\u0644\u06cc 1.pdf");
    }
    String description="";
    {
        // Instance initializers run in source order, so file is already set here. Concatenating
        // the File adds its name, giving external storage/Documents/name, the same folder that
        // setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS) writes into.
        file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    }



    /**
     * Set only when the storage browser is launched, so that onRestart brings back the buttons
     * hidden at that moment.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // The framework action bar can be null under an AppCompat theme, so it is hidden only when
        // present.
        ActionBar actionBar = getActionBar();
        if (actionBar!=null)
        {
            actionBar.hide();
        }
        // The ad SDK is initialized before the banner below is created and loaded.
        AudienceNetworkAds.initialize(this);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden until startDownload queues a request, and is hidden again when it finishes.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=(Button)findViewById(R.id.download_book_btn);
        view_btn_online=(Button)findViewById(R.id. view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage=(Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=(Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
        public void onClick(View view)
        {
            view_offline_method();

        }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Below KitKat, tapping download does nothing.
                int currentapiVersion = Build.VERSION.SDK_INT;
                if (currentapiVersion >= Build.VERSION_CODES.KITKAT)
                {
                    startDownload(downloadURL);

                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so that only the WebView content remains; this
                // handler restores none of them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_1_zanist_rahenan_activity.this,R.string.please_waite,Toast.LENGTH_SHORT).show();

                // JavaScript is enabled before loadUrl so the viewer page's scripts run on the
                // first load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_1_zanist_rahenan_activity.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only these three are hidden here, and onRestart restores the same three.
                // view_current_downloaded_mp3_btn keeps its current state.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;


                Intent intent = new Intent(kteby_poly_1_zanist_rahenan_activity.this,Sd__card_mp3__Activity.class);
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

        File file = new File(String.valueOf(file_offline));
        // The authority must match a FileProvider the app declares, and the path must sit under
        // one of its configured roots, or getUriForFile throws.
        Uri pdfURI = FileProvider.getUriForFile(this, "goran.app.provider",file);
        if (file.exists()) {
            Intent openPdfIntent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer open the content URI without needing its
            // own storage access.
            openPdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openPdfIntent.setDataAndType(pdfURI, "application/pdf");

            Log.d("thread, current= ",Thread.currentThread().getName());
            try {
                startActivity(openPdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps",e.getMessage());
            }
            // Runs after the viewer starts or fails to start. The else branch leaves the progress
            // bar as it was.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this,R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }




    /**
     * If a copy already exists at file_offline, it is opened and nothing is queued. Otherwise the
     * buttons are hidden, the progress bar is shown, the request is enqueued and onComplete is
     * registered. The url argument is used only to build the request.
     */
    public void startDownload(String url)
    {

        DownloadManager manager=(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri=Uri.parse(url);
        DownloadManager.Request request=new DownloadManager.Request(uri);
        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        if(file_offline.exists())
        {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        }else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
        view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


        progressBar.setVisibility(View.VISIBLE);

        Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();


        request
                .setDescription(getString(R.string.description));


        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

        // String.valueOf(file) yields just the bare name, so the download lands in the public
        // Documents folder under that name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is stored before the receiver is registered, so the first broadcast already
            // compares against this request.
            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The filter matches every ACTION_DOWNLOAD_COMPLETE broadcast, and onReceive
                // ignores any whose id is not this request's.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Holds the id from the most recent enqueue; it is -1 until one happens.
     */
    private long downloadId = -1;

    /**
     * A receiver registered without a Handler runs on the main thread, which is why it can touch
     * the views directly.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // Opens the finished download right away, through the same path the offline button
            // uses.
            view_offline_method();
        }
    };


    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, poly_1_ktebakan_sorani_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }




    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so its resources are released while the
        // activity is still valid.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
