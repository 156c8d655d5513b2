/*
 * Screen for a single PDF document that the user can read online in a WebView, download into the
 * public Documents folder with DownloadManager, or open in an external viewer once it is stored.
 * file_offline and the download destination share one file name, so the existence checks in
 * startDownload and view_offline_method see the downloaded copy. startDownload hides the controls
 * and stores the queued id, and onComplete uses that id to restore the controls and open the file.
 * The storage button leaves for another screen and sets a flag that onRestart reads to bring the
 * hidden buttons back. The banner ad lives from onCreate until onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.malzamakan;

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

public class malzamay_dangakan_badini__bewar_muhamad_poly_12_zanisty extends AppCompatActivity {
    private AdView adView;
    WebView webView;
    private ProgressBar progressBar;
    Button download_btn;
    ProgressDialog pDialog;
    /**
     * The WebView loads ViewURL, while downloadURL points at the same document id for
     * DownloadManager, so both must change together.
     */
    String ViewURL = "https://drive.google.com/file/d/1idECu8bzYX4R6nXQ59yjbKbfFWru8aOi/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1idECu8bzYX4R6nXQ59yjbKbfFWru8aOi";
    /**
     * Only the name of this relative File matters; it forms both the local Documents path and the
     * download destination name.
     */
    File file = new File("مەلزەمەی ئینگلیزی دەنگەکان-بادینی سەروەر کامەران بۆ پۆلی ١٢یی وێژەیی.pdf");
    String description = "";
    /**
     * Built when the activity is constructed from the external storage root, e.g.
     * /storage/emulated/0 gives /storage/emulated/0/Documents/ followed by the file name, matching
     * where the download is written.
     */
    File file_offline =new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    Button view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    private final Handler handler = new Handler();

    /**
     * True only between opening the storage screen and the next onRestart, which clears it after
     * restoring the buttons.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);

        // Fullscreen is set on the decor view; the framework action bar is hidden only when
        // getActionBar returns one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.hide();


        //-------------------------------------------------- facebook banner
        AudienceNetworkAds.initialize(this);
        //Banner
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to our custom layout
        adContainer.addView(adView);
        // The ad SDK is initialized first, then the banner is put into its container and loaded
        // asynchronously; onDestroy releases it.
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Shown only while a download is queued; onComplete and view_offline_method hide it.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);

        webView = findViewById(R.id.webView);

        open_storage=findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the local copy directly, with a not-exist toast when nothing has been downloaded
        // yet.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On API levels below 19 this click starts nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }

        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Hides every button so the online view loads into the WebView with JavaScript on.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_dangakan_badini__bewar_muhamad_poly_12_zanisty.this,R.string.please_waite,Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_dangakan_badini__bewar_muhamad_poly_12_zanisty.this);

                webView.loadUrl(ViewURL); } });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The three buttons hidden just above are the ones onRestart shows again when this
                // flag is set.
                storage_opened = true;

                Intent intent=new Intent(malzamay_dangakan_badini__bewar_muhamad_poly_12_zanisty.this,Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A restart that did not come from the storage screen leaves the button visibility as it
        // is.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method()
    {

        // The URI comes from the FileProvider with this authority, which has to match a provider
        // declared for the app whose paths include Documents, or the call throws; it is built even
        // when the file is absent.
        Uri path = FileProvider.getUriForFile(malzamay_dangakan_badini__bewar_muhamad_poly_12_zanisty.this, "goran.app.provider", file_offline);


        File pdfFile = new File(String.valueOf(file_offline));

        // A missing file falls through to the toast, so nothing is opened and the spinner is left
        // untouched.
        if (pdfFile.exists())

        {

            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the viewer app open the content URI without its own storage
            // permission.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(
                    path, "application/pdf");
            Log.d("thread, current= " , Thread.currentThread().getName());
            try
            {
                startActivity(pdfIntent);
            }
            catch(ActivityNotFoundException e)
            {
                // When no installed app handles PDFs, the failure is only logged and no message is
                // shown.
                Log.d("openPdfReaderApps",e.getMessage());
                }
            progressBar.setVisibility(View.INVISIBLE);

        }
        else
        {
            Toast.makeText(malzamay_dangakan_badini__bewar_muhamad_poly_12_zanisty.this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * A file already present is opened at once and nothing is queued; only when it is absent does
     * the UI switch into the waiting state and a request get enqueued.
     */
    public void startDownload(String url) {

        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        if (file_offline.exists())
        {
            Toast.makeText(this,R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();

        }else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);


            Toast.makeText(malzamay_dangakan_badini__bewar_muhamad_poly_12_zanisty.this,R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile networks are both allowed; the empty-string prefix converts the
            // File to its name for the destination.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,""+file);
            // The id is kept before the receiver is registered, so onComplete can compare against
            // it from the first broadcast.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered on every queued download. The receiver handles only the
                // ACTION_DOWNLOAD_COMPLETE broadcast of the download queued here.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * Stays -1 until enqueue returns an id; as an instance field it can be declared after the
     * methods that use it.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Undoes the waiting state from startDownload: the spinner goes away and all four
            // buttons return, then the finished PDF is opened by the same method as the offline
            // button.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();

        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(malzamay_dangakan_badini__bewar_muhamad_poly_12_zanisty.this,poly_12_wezhaiy_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before the superclass teardown; the null check covers a destroy that
        // happens before onCreate created it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
