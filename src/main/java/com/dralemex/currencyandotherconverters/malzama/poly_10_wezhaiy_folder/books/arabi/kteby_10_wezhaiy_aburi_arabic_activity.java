/*
 * Offers one PDF book in three ways: viewing it online in the WebView, downloading it with the
 * system DownloadManager into the public Documents folder, or opening the local copy in an
 * external PDF app through a FileProvider URI. Another button opens Sd__card_mp3__Activity. Button
 * visibility is shared state. Online viewing, downloading and opening storage each hide buttons,
 * and onComplete or onRestart show them again. startDownload stores the enqueued id in downloadId,
 * and the onComplete receiver acts only on a broadcast carrying that id before it opens the file.
 * A Facebook Audience Network banner is loaded in onCreate and released in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.arabi;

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

public class kteby_10_wezhaiy_aburi_arabic_activity extends AppCompatActivity {

    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    /**
     * ViewURL is only loaded into the WebView by the view button, and downloadURL is only passed
     * to startDownload by the download button.
     */
    String ViewURL = "https://drive.google.com/file/d/1IvS8fYWT7xLRYGYNzShmWsC-R6fS6fjp/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1IvS8fYWT7xLRYGYNzShmWsC-R6fS6fjp";
    /**
     * This holds only a relative name. It serves both as the download file name and as the last
     * part of file_offline, so changing it moves both where the download lands and where the
     * viewer looks.
     */
    File file = new File("کتێبی ئابووری 10ـی وێژەیی بەزمانی عەرەبی.pdf");
    ProgressDialog pDialog;
    String description ="";
    /**
     * Built once when the activity object is created, from the external storage root plus
     * /Documents/ plus the name in file. startDownload and view_offline_method both test this
     * path.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    private AdView adView;

    /**
     * Set when the storage screen is launched, so that onRestart restores the buttons only after
     * returning from that screen and not after other restarts.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView)findViewById(R.id.webView);

        //---------------------------------- Full Screen with hiding notification bar and action bar ---------------------------------- //
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar can return null, so the hide call is guarded.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //---------------------------------- Full Screen with hiding notification bar and action bar ---------------------------------- //


        // --------------------------------------------------- Facebook Ads ------------------------------------------------------------ //
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner),AdSize.BANNER_HEIGHT_50);


        // The banner is added to its container before loadAd so it has a place to render. It is
        // kept in a field so onDestroy can destroy it.
        FrameLayout adContainer = (FrameLayout)findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        // --------------------------------------------------- Facebook Ads ------------------------------------------------------------ //


        progressBar =  (ProgressBar) findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button)  findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        open_storage = (Button) findViewById(R.id.open_book_storage);



        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                view_offline_method();
            }
        });



        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On SDK levels below KITKAT this button does nothing.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                }

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so the loaded page has the screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_10_wezhaiy_aburi_arabic_activity.this,R.string.please_waite, Toast.LENGTH_SHORT).show();


                // JavaScript is enabled before loadUrl so the setting applies to this load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_10_wezhaiy_aburi_arabic_activity.this);

                webView.loadUrl(ViewURL);
            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the other handlers, this one leaves view_current_downloaded_mp3_btn
                // visible. onRestart restores exactly the three buttons hidden here.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent in = new Intent(kteby_10_wezhaiy_aburi_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(in);
            }
        });




    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs on every return from a stopped state, so the flag is cleared at once and
        // the buttons are restored once per storage visit.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // getUriForFile turns the path into a content URI under the given authority, which must
        // match a provider declared for the app. The viewer then reads the file through this URI
        // rather than through a raw path.
        Uri file_uri = FileProvider.getUriForFile(this, "goran.app.provider", file);

        if (file.exists()) {
            Intent target = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving PDF app open the content URI. Without it, that app
            // gets no access to the file.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            target.setDataAndType(file_uri, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            try {
                startActivity(target);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Clears the progress bar that startDownload left visible, for when this runs after a
            // finished download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_10_wezhaiy_aburi_arabic_activity.this,R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }



    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // When the file is already at file_offline, no request is enqueued and the local copy is
        // opened straight away. The prepared request is simply dropped.
        if (file_offline.exists()) {
            Toast.makeText(kteby_10_wezhaiy_aburi_arabic_activity.this,R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_10_wezhaiy_aburi_arabic_activity.this,R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves under the public Documents directory with the name in file, which is the same
            // location file_offline is built from.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id that onComplete compares against. Until this line runs,
            // downloadId stays at -1.
            downloadId = downloadManager.enqueue(request);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                // The receiver is registered after each enqueue and hears every download-complete
                // broadcast, so onComplete filters them by id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Starts at -1, which is also the default onComplete passes to getLongExtra when a broadcast
     * carries no id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        // Runs on the main thread, so touching views here is allowed. It checks which
        // download finished. If the file is absent, view_offline_method shows the not-exist toast.
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Once the id matches, all four buttons and the progress bar return to their idle
            // state before the downloaded file is opened.
            Toast.makeText(ctxt, R. string.finished, Toast.LENGTH_LONG).show();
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
        Intent in = new Intent(kteby_10_wezhaiy_aburi_arabic_activity.this, kteby_10_wezhaiy_arabic_main_activity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
        finish();
    }

    @Override
    protected void onDestroy() {
        // adView is null only if onCreate ended before creating it. destroy releases the banner
        // before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
