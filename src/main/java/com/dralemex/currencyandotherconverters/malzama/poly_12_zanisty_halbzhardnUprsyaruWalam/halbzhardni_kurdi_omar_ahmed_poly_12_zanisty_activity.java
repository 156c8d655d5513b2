/*
 * Shows a single PDF either online in a WebView or as a copy that the system DownloadManager saves
 * into the public Documents folder, which is then opened in an external PDF viewer. onCreate binds
 * four buttons: view online loads ViewURL, download goes to startDownload, the view-downloaded
 * button goes to view_offline_method, and open storage launches Sd__card_mp3__Activity. If
 * file_offline already exists, startDownload opens it; otherwise it enqueues the request, keeps
 * the id in downloadId and registers onComplete, which shows the buttons again and opens the file
 * once that id completes. storage_opened carries the open storage click over to onRestart, and
 * every path works through the visibility of the same buttons.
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

public class halbzhardni_kurdi_omar_ahmed_poly_12_zanisty_activity extends AppCompatActivity {
    Button download_btn;
    Button view_btn_online;
    WebView webView;
    ProgressDialog pDialog;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    String ViewURL = "https://drive.google.com/file/d/1cVtltsa-G6gjj68C-7iC9m0wN-Jk12mm/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1cVtltsa-G6gjj68C-7iC9m0wN-Jk12mm";
    /**
     * Holds only the PDF name as a relative File; its string form is the bare name that both
     * file_offline and the download destination append to Documents.
     */
    File file = new File("هەڵبژاردنی کوردی - پۆلی 12 م.نموونە دوو.pdf");
    String description="";
    /**
     * Absolute expected location of the download: the external storage root, then /Documents/,
     * then the name. This matches where setDestinationInExternalPublicDir writes with
     * DIRECTORY_DOCUMENTS, so exists() reports whether a previous download completed.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/"+ file);
    private AdView adView;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Only the open storage click sets this, and onRestart clears it, so the buttons are restored
     * only on return from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        // Hide the status bar
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // Hide the toolbar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // Facebook banner ad
        AudienceNetworkAds.initialize(this);
        // The banner placement id is read from a string resource, with the SDK initialized just
        // before the view is created and loaded.
        adView = new AdView(this,getString( R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden until a download begins; startDownload shows it, and onComplete and
        // view_offline_method hide it.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On devices below API 19 the click has no effect, so startDownload and the
                // receiver registration only run on 19 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    startDownload(downloadURL);

                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every button is hidden so the WebView content fills the screen; nothing in these
                // click paths shows them again, and Back leaves the screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_kurdi_omar_ahmed_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true); // enable javascript

                pDialog = new ProgressDialog(halbzhardni_kurdi_omar_ahmed_poly_12_zanisty_activity.this);


                // The viewing page is loaded rather than the download link, so the document is
                // displayed in the page instead of being saved.
                webView.loadUrl(ViewURL);


            }
        });

        // onRestart shows these buttons again on return, since onCreate does not run again for
        // this instance.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(halbzhardni_kurdi_omar_ahmed_poly_12_zanisty_activity.this, Sd__card_mp3__Activity.class);

                startActivity(intent);
            }
        });

    }

    /**
     * Runs when the activity comes back after being stopped; checking the flag stops it from
     * unhiding buttons hidden by a download or the online view, such as after returning from the
     * PDF viewer.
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
     * Reached from the view-downloaded button, from startDownload when the copy already exists,
     * and from onComplete after a download; a missing file only produces the pdf_not_exist toast.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // The content URI uses the FileProvider authority named here; FileProvider throws
        // IllegalArgumentException when the path is outside its configured paths.
        Uri install = FileProvider.getUriForFile(this,"goran.app.provider",file);
        if (file.exists()) {

            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);

            // This flag is what gives the viewer app read access to the content URI; without it
            // the file could not be opened there.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(install, "application/pdf");


            Log.d("thread, current= ", Thread.currentThread().getName());
            // When no app can display PDFs, the exception is just logged and the user sees no
            // message.
            try {
                startActivity(pdfIntent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Turns off the spinner that startDownload turned on, since this method is also the
            // last step of the download flow.
            progressBar.setVisibility(View.INVISIBLE);
        }else {
            Toast.makeText(this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request is prepared first but only enqueued if the target file is absent, so clicking
     * after a completed download opens the saved copy rather than downloading it again.
     */
    public void startDownload(String downloadURL) {
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The download notification is visible during the transfer and remains after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if(file_offline.exists()){
            Toast.makeText(halbzhardni_kurdi_omar_ahmed_poly_12_zanisty_activity.this,R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        }else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            // All buttons are hidden while downloading so no other action can be started;
            // onComplete makes them visible again.
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_kurdi_omar_ahmed_poly_12_zanisty_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile data are both permitted, so the download does not wait for a Wi-Fi
            // connection.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            //save the downloaded file in the public Documents directory
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned here is the one onComplete checks; a later enqueue would replace it.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration happens only after downloadId holds the enqueued id, so the
                // receiver never compares against the starting value of -1.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 means no download has been enqueued from this screen yet.
     */
    private long downloadId = -1;

    /**
     * Reacts only to the completed download whose id matches this screen's, and then tries
     * to open the saved copy.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: with id 42 enqueued here, a finished download with id 57 reads 57 and
            // returns early; only 42 passes. A broadcast lacking the extra reads -1, which would
            // match only while downloadId was still -1.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Reverses the hiding done in startDownload, including the view-downloaded button.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The outer activity is named explicitly because a plain this inside the receiver
            // refers to the BroadcastReceiver.
            halbzhardni_kurdi_omar_ahmed_poly_12_zanisty_activity.this.view_offline_method();

        }
    };

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(halbzhardni_kurdi_omar_ahmed_poly_12_zanisty_activity.this, poly_12_zanisty_halbzhardnUprsyaruWalam_main_activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy; the null check handles an onCreate that
        // ended before the AdView was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
