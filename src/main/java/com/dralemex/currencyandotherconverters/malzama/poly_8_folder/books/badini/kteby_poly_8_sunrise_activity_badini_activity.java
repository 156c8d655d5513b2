/*
 * Lets the user get one book PDF in three ways: show its online viewer page in a WebView, download
 * it with the system DownloadManager into the public Documents folder, or open a downloaded copy
 * in an outside PDF app through a FileProvider URI. The same file name sets both the download
 * destination and file_offline, so the open step looks exactly where the download wrote.
 * startDownload stores the enqueued id in downloadId and then registers onComplete. When that
 * download finishes, onComplete restores the buttons and opens the file. The open-storage click
 * sets storage_opened before starting another activity, so onRestart can show the hidden buttons
 * again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.books.badini;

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

public class kteby_poly_8_sunrise_activity_badini_activity extends AppCompatActivity {

    WebView webView;

    /**
     * Viewer-page form of the link, loaded into the WebView for online reading; downloadURL below
     * names the same file id in direct-download form.
     */
    String ViewURL = "https://drive.google.com/file/d/15fSs80oy-y8iMQREmb89_W6CIKdSa4W7/view?usp=drivesdk";

    String downloadURL = "https://drive.google.com/uc?export=download&id=15fSs80oy-y8iMQREmb89_W6CIKdSa4W7";

    /**
     * Relative File used only as a name: String.valueOf(file) gives the bare name to the download
     * destination, and string concatenation adds the same name to file_offline.
     */
    File file = new File("کتێبا Sunrise activity.pdf");

    String  description="";

    /**
     * Evaluated once at construction. With external storage root R the path is R/Documents/<name>,
     * the place setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to, so the
     * exists checks can see a finished download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    ProgressDialog pDialog;
    private final Handler handler = new Handler();

    Button download_btn,open_storage,view_btn_online,view_current_downloaded_mp3_btn;

    private AdView adView;
    private ProgressBar progressBar;



    /**
     * Set only by the open-storage click and cleared in onRestart, so only a return from that
     * screen brings the hidden buttons back.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call, or the lookups below find nothing.
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);


        // Hide The Status Bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Hide The Action Bar
        if (getActionBar()!=null){ getActionBar().hide();}

        // Facebook Ads
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);

        // Stays hidden until startDownload begins a download; onComplete and view_offline_method
        // hide it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);

        view_btn_online = (Button) findViewById(R.id.view_btn);

        webView =  (WebView)findViewById(R.id.webView);

        open_storage = (Button) findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = (Button ) findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // DIRECTORY_DOCUMENTS, used as the download destination, exists only from API 19,
                // so on older devices this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);

                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides all four buttons before loading the page. Nothing on this path shows them
                // again; only onComplete does, or onRestart for three of them after the storage
                // screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);



                Toast.makeText(kteby_poly_8_sunrise_activity_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is switched on before loadUrl so the viewer page's scripts run on the
                // first load.
                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_8_sunrise_activity_badini_activity.this);

                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only three buttons are hidden here, the same three that onRestart restores; the
                // open-downloaded button keeps its state.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_8_sunrise_activity_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is reset first, so a later restart from any other screen leaves the buttons
        // alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens the downloaded PDF in an app that handles application/pdf, or shows a not-exist toast
     * when the file is absent. It is called from the open button, from startDownload when the file
     * already exists, and from onComplete.
     */
    public void view_offline_method(){



        File pdfFile = new File(String.valueOf(file_offline));
        // The authority string passed here must match a FileProvider declared in the manifest,
        // with a path that covers the Documents folder. The URI is built before the exists check.
        Uri path = FileProvider.getUriForFile(kteby_poly_8_sunrise_activity_badini_activity.this,
                "goran.app.provider",
                pdfFile);
        if(pdfFile.exists()){ //PDF file is downloaded and just opening

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving app open the content URI without a storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());


                    try {
                    startActivity(intent);
                    }
                    catch (ActivityNotFoundException e) {
                        // With no PDF app installed the failure is only logged, so the user sees
                        // nothing happen.
                        Log.d("openPdfReaderApps", e.getMessage());
                    }


            progressBar.setVisibility(View.INVISIBLE);
        }
        else{
            Toast.makeText(kteby_poly_8_sunrise_activity_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Holds -1 until the first enqueue. startDownload sets it before it registers onComplete, so
     * the receiver compares against the real id.
     */
    private long downloadId = -1;

    /**
     * Compares the download id, so only this download's completion broadcast tries to open this
     * book's file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // view_offline_method checks for the file again, so a completion broadcast that leaves
            // no file ends in the not-exist toast instead of an open.
            Toast.makeText(ctxt, R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();

        }
    };

    /**
     * If the PDF is already in Documents, this opens it and downloads nothing. Otherwise it hides
     * the buttons, shows progress, enqueues the request and listens for the download to complete.
     */
    public void startDownload(String url){

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);


        // The system notification shows during the download and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if(file_offline.exists()){
            Toast.makeText(kteby_poly_8_sunrise_activity_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();
        }
        else{
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_8_sunrise_activity_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id that onComplete matches against the broadcast's
            // EXTRA_DOWNLOAD_ID.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after enqueue. This SDK check repeats the one in the download
                // click, which is the only shown caller.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }




    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        // Navigate To The Main Activity When Press The Physical Back Button
        Intent intent = new Intent(kteby_poly_8_sunrise_activity_badini_activity.this, kteby_poly_8_badini_main_activity.class);
        // CLEAR_TOP removes any activities above an existing parent instance instead of stacking a
        // new parent on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }



    @Override
    protected void onDestroy() {
        // The banner is released before the activity is torn down; the null check covers a destroy
        // that comes before onCreate created it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
