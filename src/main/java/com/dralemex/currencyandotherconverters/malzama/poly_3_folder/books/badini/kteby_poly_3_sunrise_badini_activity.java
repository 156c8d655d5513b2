/*
 * Shows one PDF book three ways: read online in the embedded WebView, downloaded by the system
 * DownloadManager into the public Documents folder, or opened from that folder in an outside PDF
 * viewer through a FileProvider content URI. onCreate loads a banner ad and wires four buttons.
 * The download and online clicks hide the buttons, and during a download the progress bar stays up
 * until onComplete, matched by downloadId, restores them and calls view_offline_method. file and
 * file_offline must name the same path that startDownload writes to, because view_offline_method
 * looks for the book only at file_offline. The storage click sets storage_opened so that onRestart
 * can show the hidden buttons again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.books.badini;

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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class kteby_poly_3_sunrise_badini_activity extends AppCompatActivity {
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * ViewURL is loaded into the WebView for reading online, and downloadURL is handed to
     * DownloadManager; both carry the same Drive file id.
     */
    String ViewURL= "https://drive.google.com/file/d/1144PkOSRwby3aBuortShT2poPOYdlzqx/view?usp=drivesdk";
    String downloadURL= "https://drive.google.com/uc?export=download&id=1144PkOSRwby3aBuortShT2poPOYdlzqx";
    /**
     * Only the name of this relative File is used: its string form is both the download's file
     * name in Documents and the tail of file_offline.
     */
    File file = new File("کتێبا Sunrise .pdf");
    String description="";
    /**
     * Built when the activity object is constructed, before onCreate, as the external storage root
     * plus /Documents/ plus the name, which is the same path the download destination resolves to.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" +file);

    ProgressDialog pDialog;
    private AdView adView;
    private ProgressBar progressBar;

    /**
     * Set only by the open_storage click and cleared in onRestart, so the restore there happens
     * once for each visit to the storage screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView =  findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The platform getActionBar can return null under an AppCompat theme, so the hide is
        // guarded.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
// add facebook ads
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);
        webView =  findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {

                // Below KitKat the click does nothing, since startDownload is marked for KitKat
                // and newer.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so they don't cover the page, and JavaScript is
                // turned on before loadUrl so the viewer page can run.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_3_sunrise_badini_activity.this,R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(  kteby_poly_3_sunrise_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is set before the storage screen starts so that onRestart, which runs
                // when the user returns, knows to undo the hiding.
                storage_opened = true;

                Intent intent = new Intent(  kteby_poly_3_sunrise_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only three buttons come back because the storage click never hid
        // view_current_downloaded_mp3_btn.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method(){

        final File pdfFile = new File(String.valueOf(file_offline));

        // The content URI is built for the authority goran.app.provider, which must match the
        // FileProvider declared for the app, and it is built before the existence check, so this
        // call also runs when the file is missing.
        final Uri applicationUri = FileProvider.getUriForFile(kteby_poly_3_sunrise_badini_activity.this,
                "goran.app.provider", pdfFile);


        if(pdfFile.exists()){

            Intent intentUrl = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving viewer read the content URI even though it cannot reach the file
            // path itself.
            intentUrl.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentUrl.setDataAndType(applicationUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // If no installed app handles application/pdf, the exception is only logged and
                // the user gets no message.
                startActivity(intentUrl);
            } catch (ActivityNotFoundException e) {

                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar, which matters when this runs at the end of a download.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else{
            Toast.makeText(  kteby_poly_3_sunrise_badini_activity.this,R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void startDownload(String url) {

        DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        // When a copy is already in Documents, nothing is enqueued and the receiver is not
        // registered, so the existing file is opened straight away.
        if(file_offline.exists()) {
            Toast.makeText(this,R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {
            // The buttons stay hidden for the whole download, and only onComplete shows them
            // again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);


            Toast.makeText(  kteby_poly_3_sunrise_badini_activity.this,R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                    DownloadManager.Request.NETWORK_MOBILE);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id from enqueue is kept so that onComplete can ignore completions of other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after enqueue, so the receiver exists only once a matching
                // downloadId is set.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    private final Handler handler = new Handler();


    private long downloadId = -1;

    /**
     * This reacts only to the download-complete broadcast whose id matches the one enqueue
     * returned. If the file is still absent, view_offline_method shows the not-exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // For example, if enqueue returned 42, a completion for id 7 returns here with no
            // change, and a broadcast with no id extra reads as -1 and is ignored the same way.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt,R.string.finished, Toast.LENGTH_LONG).show();

            // All four buttons are restored before the file is opened, so they are back when the
            // viewer closes.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(  kteby_poly_3_sunrise_badini_activity.this, kteby_poly_3_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish removes this screen so Back does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad view is released before the superclass teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
