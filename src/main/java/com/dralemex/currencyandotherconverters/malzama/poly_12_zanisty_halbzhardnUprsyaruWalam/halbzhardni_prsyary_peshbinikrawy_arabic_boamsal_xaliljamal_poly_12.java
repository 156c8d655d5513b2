/*
 * Offers one PDF two ways: reading it online in the embedded WebView, or saving it to Documents
 * through the DownloadManager and opening it with whatever app handles PDFs. The download button
 * either opens an existing copy or enqueues a request, hides the controls and listens through
 * onComplete. onComplete matches the broadcast against downloadId, then restores the controls and
 * opens the file. Opening the storage screen sets storage_opened, which onRestart clears while
 * showing the buttons again. Back keeps the default activity behaviour.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_halbzhardnUprsyaruWalam;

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

public class halbzhardni_prsyary_peshbinikrawy_arabic_boamsal_xaliljamal_poly_12 extends AppCompatActivity {
    Button download_btn,open_storage,view_btn_online;
    /**
     * The share page URL is only loaded into the WebView. The download URL uses the same file id
     * and goes only to the DownloadManager.
     */
    String ViewURL ="https://drive.google.com/file/d/1QAFoM-uMYvjuUoPZY4V35Qo0fFjZpehH/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1QAFoM-uMYvjuUoPZY4V35Qo0fFjZpehH";
    /**
     * A bare file name, not a path. It serves as the relative download destination under Documents
     * and also as the last segment of file_offline.
     */
    File file = new File("\u067e\u0631\u0633\u06cc\u0627\u0631\u06cc \u067e\u06ce\u0634\u0628\u06cc\u0646\u06cc\u06a9\u0631\u0627\u0648\u06cc \u0639\u06d5\u0631\u06d5\u0628\u06cc \u0628\u06c6\u0626\u06d5\u0645\u0633\u0627\u06b5 \u0645.\u0633\u0627\u0645\u0627\u0646 \u0626\u06d5\u062d\u0645\u06d5\u062f.pdf");
    String description = "";

    /**
     * Built when the activity object is constructed, before onCreate, from external storage plus
     * "/Documents/" plus the name, matching where the DownloadManager saves the file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    Button view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    WebView webView;
    private ProgressBar progressBar;
    private AdView adView;

    private final Handler handler = new Handler();
    private boolean storage_opened;

    @Override
    protected void onCreate( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The null check lets onCreate continue when there is no framework action bar to hide.
        ActionBar actionBar = getActionBar(); // or getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //---------------------------------------------------------------------------have facebook banner begin
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        //add the ad view to your activity layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        //---------------------------------------------------------------------------have facebook banner ennnd




        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Kept hidden until startDownload begins a download. onComplete or view_offline_method
        // hides it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    view_offline_method();
                }
                });
        download_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
                {startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener(){@Override
        public void onClick(View view)
        {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            Toast toast = Toast.makeText(halbzhardni_prsyary_peshbinikrawy_arabic_boamsal_xaliljamal_poly_12.this,R.string.please_waite, Toast.LENGTH_SHORT);toast.show();
            // JavaScript is switched on before loadUrl so the share page's scripts run in the
            // WebView.
            webView.getSettings().setJavaScriptEnabled(true);
            pDialog = new ProgressDialog(halbzhardni_prsyary_peshbinikrawy_arabic_boamsal_xaliljamal_poly_12.this);
            webView.loadUrl(ViewURL);

        }}
        );
        open_storage.setOnClickListener(new View.OnClickListener()
        {@Override
        public void onClick(View v)
        {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            storage_opened = true;
            Intent intent = new Intent(halbzhardni_prsyary_peshbinikrawy_arabic_boamsal_xaliljamal_poly_12.this,Sd__card_mp3__Activity.class);
            halbzhardni_prsyary_peshbinikrawy_arabic_boamsal_xaliljamal_poly_12.this.startActivity(intent);
        }
        }
        );
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag means later restarts, such as returning from the PDF viewer, leave the
        // buttons as they are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method()
    {
        File pdfFile = new File(String.valueOf(file_offline));
        // The authority string must match a FileProvider declared for the app, and the file's
        // directory must be within its configured paths, or getUriForFile throws.
        Uri path = FileProvider.getUriForFile(halbzhardni_prsyary_peshbinikrawy_arabic_boamsal_xaliljamal_poly_12.this,"goran.app.provider",pdfFile);
        if (pdfFile.exists())
        {Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // A missing PDF app raises ActivityNotFoundException. It is caught and logged, so the
            // screen stays as it was.
            try {startActivity(intent);}
            catch (ActivityNotFoundException e){Log.d("openPdfReaderApps",e.getMessage());}
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
        {Toast.makeText(halbzhardni_prsyary_peshbinikrawy_arabic_boamsal_xaliljamal_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();}
    }
    public void startDownload(String downloadURL_pass)
    {
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL_pass);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The request is prepared before the existence check but is enqueued only in the else
        // branch.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists())
        {Toast.makeText(halbzhardni_prsyary_peshbinikrawy_arabic_boamsal_xaliljamal_poly_12.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else
        {
            // Hiding every button while the download runs stops a second request from being
            // started. The progress bar is the only feedback until onComplete fires.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast toast = Toast.makeText(halbzhardni_prsyary_peshbinikrawy_arabic_boamsal_xaliljamal_poly_12.this, R.string.please_waite, Toast.LENGTH_LONG);toast.show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            // The destination is Documents plus the same name used for file_offline, so the
            // completed file is found by view_offline_method.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = dm.enqueue(request);

            // The receiver is registered only after enqueue, so downloadId already holds this
            // request's id when a broadcast arrives.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
            {registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 is the value before any download is enqueued.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver()
    { @Override
    public void onReceive(Context context, Intent intent)
    {
        // Completion broadcasts arrive for any download in the system. Only the one whose
        // EXTRA_DOWNLOAD_ID equals downloadId continues past this check.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
            return;
        }
        Toast.makeText(context,  R.string.finished, Toast.LENGTH_LONG).show();
        progressBar.setVisibility(View.INVISIBLE);
        view_btn_online.setVisibility(View.VISIBLE);
        open_storage.setVisibility(View.VISIBLE);
        download_btn.setVisibility(View.VISIBLE);
        view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
        // Because the file's existence is checked again, a failed download ends with the
        // pdf_not_exist toast rather than an empty viewer.
        view_offline_method();
    }
    };

    @Override
    protected void onDestroy() {
        // The banner is released before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
