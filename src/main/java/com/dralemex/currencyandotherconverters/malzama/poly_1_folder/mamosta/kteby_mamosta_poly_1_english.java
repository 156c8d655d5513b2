/*
 * Serves one English PDF in the same four ways as the Sorani book screen: WebView viewing, a
 * DownloadManager download into public Documents, opening the local copy in an external PDF app
 * via FileProvider, and launching the storage browser. file and file_offline fix the name and
 * local path. downloadId ties the completion broadcast to this screen's request, and
 * storage_opened tells onRestart to restore the buttons. No onBackPressed override exists here, so
 * back uses the default behaviour and simply finishes the screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_1_folder.mamosta;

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

public class kteby_mamosta_poly_1_english extends AppCompatActivity {
    /**
     * The online viewer page. The download address below refers to the same document id.
     */
    String ViewURL="https://drive.google.com/file/d/1adETbk1khkJhPFtRI5dHqVtZsWWWDXC2/view?usp=drivesdk";

    String downloadURL="https://drive.google.com/uc?export=download&id=1adETbk1khkJhPFtRI5dHqVtZsWWWDXC2";
    /**
     * A bare file name, reused as the DownloadManager destination name and inside file_offline.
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
        file = new File("\u0648\u0627\u0646\u06d5\u06cc \u0626\u06cc\u0646\u06af\u0644\u06cc\u0632\u06cc.pdf");
    }
    String description="";
    {
        // Runs after the initializer that sets file, because initializers run in source order. The
        // result is external storage/Documents/name, matching the download destination.
        file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    }



    /**
     * True only between launching the storage browser and the next onRestart.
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
        // May be null under an AppCompat theme, hence the check before hiding.
        ActionBar actionBar = getActionBar();
        if (actionBar!=null)
        {
            actionBar.hide();
        }
        AudienceNetworkAds.initialize(this);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden until a download is queued.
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
                // Downloads start only on KitKat or later.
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
                // Every button is hidden while the page is shown; nothing here makes them visible
                // again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_mamosta_poly_1_english.this,R.string.please_waite,Toast.LENGTH_SHORT).show();

                // Enabled before loading so the page's scripts run from the start.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_mamosta_poly_1_english.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The downloaded-file button is not hidden here, matching the three that onRestart
                // restores.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;


                Intent intent = new Intent(kteby_mamosta_poly_1_english.this,Sd__card_mp3__Activity.class);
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
        // Throws if the path lies outside the roots configured for this authority.
        Uri pdfURI = FileProvider.getUriForFile(this, "goran.app.provider",file);
        if (file.exists()) {
            Intent openPdfIntent = new Intent(Intent.ACTION_VIEW);
            // Grants the PDF app read access to the content URI.
            openPdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openPdfIntent.setDataAndType(pdfURI, "application/pdf");

            Log.d("thread, current= ",Thread.currentThread().getName());
            try {
                startActivity(openPdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps",e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this,R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }




    /**
     * An existing local copy is opened instead of being downloaded again. Otherwise the UI
     * switches to a waiting state and the request is queued, with its id kept in downloadId.
     */
    public void startDownload(String url)
    {

        DownloadManager manager=(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri=Uri.parse(url);
        DownloadManager.Request request=new DownloadManager.Request(uri);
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

            // Saves under the bare file name in the public Documents folder, the path file_offline
            // points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            downloadId = manager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The filter is not tied to this request's id, but onComplete ignores every
                // completed download except this one.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Last enqueued id, compared against EXTRA_DOWNLOAD_ID in onComplete.
     */
    private long downloadId = -1;

    /**
     * Delivered on the main thread, so it updates views directly. It restores all four buttons,
     * hides the progress bar and opens the downloaded PDF.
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

            view_offline_method();
        }
    };






    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
