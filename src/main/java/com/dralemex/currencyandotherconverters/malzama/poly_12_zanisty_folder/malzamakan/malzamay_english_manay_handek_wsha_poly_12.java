/*
 * Offers a single PDF in three ways: reading it online through the WebView, downloading it with
 * the system DownloadManager, or opening a copy already saved in Documents with an external PDF
 * app. A download tap goes to startDownload. That method either opens an existing copy, or hides
 * the buttons, enqueues the request and registers onComplete. The receiver restores the buttons
 * for the matching download id and opens the file via view_offline_method. storage_opened lets
 * onRestart restore the buttons after returning from the storage browser. The banner ad lives from
 * onCreate to onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

public class malzamay_english_manay_handek_wsha_poly_12 extends AppCompatActivity {
    Button view_current_downloaded_mp3_btn;

    /**
     * Starts at -1 and is replaced by the enqueue result. Completion broadcasts whose id differs
     * from it are ignored.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete;
    Button open_storage;

    WebView webView;
    String ViewURL = "https://drive.google.com/file/d/1ODN51EIASWo9sTs8fkmeLEhtZsFMfu1P/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1ODN51EIASWo9sTs8fkmeLEhtZsFMfu1P";


    /**
     * A name-only File; its string form is just the name. That string is both the DownloadManager
     * subpath and the tail of file_offline, so the download lands where the existence checks look.
     */
    File file=new File("ئینگلیزی - مانای هێندێ وشە و رستەی گرنگ بۆتێگەیشتن لەپرسیاری وزاری.pdf");
    String description = "";

    /**
     * The existence of this file is what decides between opening the PDF and downloading it.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private AdView adView;
    private ProgressBar progressBar;
    Button download_btn,view_btn_online;
    ProgressDialog pDialog;

    /**
     * onComplete is assigned here rather than in onCreate, so it exists before any download can
     * register it.
     */
    public malzamay_english_manay_handek_wsha_poly_12() {
        onComplete = new BroadcastReceiver() {
            // This fires for this screen's download-complete broadcast while the receiver is
            // registered; the intent's download id is checked.
            public void onReceive(Context context, Intent in) {
                if (in.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.VISIBLE);
                open_storage.setVisibility(View.VISIBLE);
                download_btn.setVisibility(View.VISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
                view_offline_method();
            }
        };
    }

    /**
     * Raised by the open_storage tap and cleared in onRestart, so the buttons come back only after
     * that trip.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView)findViewById(R.id.webView) ;
        View decorView = getWindow().getDecorView();

        final int uiOptions =  View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        // The framework action bar may be null under an AppCompat theme; it is hidden only when
        // present.
        if (null != actionBar) {actionBar.hide();}

        // Facebook Ads
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            } });
        download_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Below KitKat the download button has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_english_manay_handek_wsha_poly_12.this,R.string.please_waite, Toast.LENGTH_SHORT).show();
                // Scripts are enabled before the Drive viewer page is loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_english_manay_handek_wsha_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // onRestart reads this flag when the user leaves Sd__card_mp3__Activity.
                storage_opened = true;
                Intent i = new Intent(malzamay_english_manay_handek_wsha_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(i);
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

    public void view_offline_method(){
        // The path string is wrapped in a new File and converted to a content URI under the
        // "goran.app.provider" authority. That authority must match a provider declared for the
        // app, or getUriForFile fails.
        File file = new File(String.valueOf(file_offline));

        Uri uri = FileProvider.getUriForFile(malzamay_english_manay_handek_wsha_poly_12.this, "goran.app.provider", file);
        if (file.exists() ) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // This grants the chosen viewer temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else{
            // If the file does not exist, only this toast appears.
            Toast.makeText(malzamay_english_manay_handek_wsha_poly_12.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }
    public void startDownload(String downloadURL) {

        DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // When the PDF is already on disk, the method just opens it, with no new download.
        if (file_offline.exists() ) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else{
            // Every button is hidden and the progress bar shown, so another tap cannot enqueue a
            // second copy. They reappear when onReceive runs.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // download manager
            request.setDescription(getString(R.string.description)).setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before registering, so the receiver can match the first completion
            // broadcast.
            downloadId = mgr.enqueue(request);
            // On pre-KitKat devices the receiver is never registered, and completion is not
            // handled here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


        }


    }

    @Override
    protected void onDestroy() {
        // This guards against an adView that was never created because onCreate stopped before the
        // ad setup.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
