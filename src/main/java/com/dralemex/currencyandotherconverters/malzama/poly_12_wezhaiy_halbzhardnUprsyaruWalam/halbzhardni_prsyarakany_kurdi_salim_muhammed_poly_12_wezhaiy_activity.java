/*
 * Lets the user read one PDF either online, by loading a fixed view URL into the WebView, or
 * offline, by downloading it with DownloadManager into the public Documents directory and opening
 * it in an external PDF viewer. onCreate wires four buttons. The download button calls
 * startDownload, which either opens an existing local copy or enqueues a download and registers
 * onComplete. onComplete matches the broadcast against downloadId, shows the buttons again and
 * calls view_offline_method. The fields file and file_offline must name the same document, because
 * the download is saved under file's name and the viewer reads file_offline.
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

public class halbzhardni_prsyarakany_kurdi_salim_muhammed_poly_12_wezhaiy_activity extends AppCompatActivity {


    WebView webView;
    Button  download_btn,view_btn_online,open_storage;
    ProgressDialog pDialog;
    Button view_current_downloaded_mp3_btn;
    /**
     * ViewURL is loaded only by the online-view button, and downloadURL is used only by the
     * download button.
     */
    String ViewURL = "https://drive.google.com/file/d/EXAMPLE_FILE_ID_1/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=EXAMPLE_FILE_ID_1";
    /**
     * A relative File that holds just the name, so String.valueOf(file) yields only that name;
     * startDownload passes it as the subpath inside the public Documents directory.
     */
    File file = new File("پرسیارەکانی ئەدەبی کوردی م.ئارام کەریم.pdf");
    String description="";
    /**
     * The absolute path <external storage root>/Documents/<name>, the same place
     * setDestinationInExternalPublicDir(DIRECTORY_DOCUMENTS, name) writes to, so the exists()
     * checks and the viewer look at the downloaded file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private AdView adView;

    private final Handler handler = new Handler();

    /**
     * Set from enqueue; onComplete ignores completions whose id differs. It stays -1 until the
     * first enqueue.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Filters by id: if enqueue returned 42, a completion broadcast carrying 41 returns
            // here and leaves the UI untouched.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Undoes the hiding done in startDownload, then opens the finished file straight away.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };

    private ProgressBar progressBar;

    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView=(WebView) findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        // Hides the status bar for this window.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar is the framework action bar, not the AppCompat one, so the null check
        // covers themes that have none.
        ActionBar actionBar = getActionBar();
        if (actionBar != null){
            actionBar.hide();
        }

/////////////////////// facebook ad banner
        AudienceNetworkAds.initialize(this);
        // The placement id comes from a string resource. The banner is added to the container
        // before loadAd so it has a parent when the ad arrives.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();



        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden until startDownload shows it for a running download.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn=(Button)findViewById(R.id.download_book_btn);
        view_btn_online=(Button)findViewById(R.id.view_btn);
        webView=(WebView) findViewById(R.id.webView);
        open_storage=(Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=(Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();

            }
        });



        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On devices older than KitKat, startDownload is never called, so the button does
                // nothing there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    startDownload(downloadURL);
                }

            }
        });



        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides every button so the WebView gets the screen; this handler never shows them
                // again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(halbzhardni_prsyarakany_kurdi_salim_muhammed_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is turned on before loadUrl, so scripts on the viewer page run from
                // the first load.
                webView.getSettings().setJavaScriptEnabled(true);


                pDialog = new ProgressDialog(halbzhardni_prsyarakany_kurdi_salim_muhammed_poly_12_wezhaiy_activity.this);


                webView.loadUrl(ViewURL);


            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Records that the user left for the storage activity, so onRestart can tell that
                // return apart from other restarts.
                storage_opened = true;



                Intent intent=new Intent(halbzhardni_prsyarakany_kurdi_salim_muhammed_poly_12_wezhaiy_activity.this,Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears the flag first, so a later restart, for example after coming back from the PDF
        // viewer, leaves the visibility unchanged.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // The content URI is built before the existence check. FileProvider throws
        // IllegalArgumentException if the file is outside the paths configured for this authority.
        Uri path = FileProvider.getUriForFile(halbzhardni_prsyarakany_kurdi_salim_muhammed_poly_12_wezhaiy_activity.this, "goran.app.provider", file);

        if (file.exists()) {

            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            // Without this grant, the receiving viewer app could not read the content URI.
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no installed app handles application/pdf, the failure is only logged and the user
            // sees nothing.
            try {
                startActivity(pdfIntent);

            } catch (ActivityNotFoundException e) {

                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar for the case where this runs from onComplete after a
            // download.
            progressBar.setVisibility(View.INVISIBLE);





        } else {

            // No local file, so nothing is opened and only a short message is shown.
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();



        }
    }

    public void startDownload(String Url) {
        // The request is built on every call but enqueued only in the else branch.
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(Url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing local copy short-circuits the download, so pressing the button twice opens
        // the file instead of downloading it again.
        if (file_offline.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();


            view_offline_method();


        } else {
            // Buttons stay hidden and the progress bar stays visible until onComplete reverses
            // both.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // downloadId is assigned before the receiver is registered, so the first completion is
            // compared against the right id.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered only after enqueue. It reacts only to the
                // ACTION_DOWNLOAD_COMPLETE broadcast of this download, since it reads the
                // download id from the intent.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }


        }
    }





        @Override
        protected void onDestroy() {
            // Releases the banner before the activity itself is torn down.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
