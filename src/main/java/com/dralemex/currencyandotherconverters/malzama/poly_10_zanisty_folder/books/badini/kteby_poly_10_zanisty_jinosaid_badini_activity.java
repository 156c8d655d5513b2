/*
 * Lets the user read one PDF book in four ways: view it online in the WebView, download it into
 * the public Documents folder through DownloadManager, open a copy already on the device in an
 * external PDF app, or switch to Sd__card_mp3__Activity. Each action hides the buttons it would
 * clash with. onRestart shows them again after a return from the storage screen, and onComplete
 * shows them again after a download. startDownload stores the queued id in downloadId, and
 * onComplete matches against it before it opens the new file through view_offline_method. The
 * banner ad is loaded in onCreate and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.badini;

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

public class kteby_poly_10_zanisty_jinosaid_badini_activity extends AppCompatActivity {

    private AdView adView;
    private ProgressBar progressBar;

    Button open_storage,download_btn,view_btn_online,view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;

    WebView webView;
    /**
     * ViewURL goes to the WebView, while downloadURL carries the same file id in the form
     * DownloadManager fetches directly.
     */
    String ViewURL ="https://drive.google.com/file/d/186C5gL-UpYyV0NWstX6tRFATZiVRmOLp/view?usp=drivesdk"; //this is for online view
    String downloadURL ="https://drive.google.com/uc?export=download&id=186C5gL-UpYyV0NWstX6tRFATZiVRmOLp";


    /**
     * file holds only a bare name. file_offline joins it onto external storage plus "/Documents/",
     * the same place startDownload asks DownloadManager to save to, so exists() on file_offline
     * finds copies that finished downloading.
     */
    File file = new File("کتێبا جینۆسایدا گەلێ کورد.pdf");
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    private final Handler handler = new Handler();
    /**
     * Set only when the storage screen is opened, so onRestart restores the buttons for that case
     * alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        //hide title bar
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the platform action bar rather than the AppCompat one, so it can be
        // null here and is checked before hiding.
        ActionBar actionBar = getActionBar();
        if(actionBar != null)
        {
            actionBar.hide();
        }
        //Initialize facebook ad networks
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        //code for progress bar
        progressBar = findViewById(R.id.progressbar);
        // The bar starts hidden and is shown only while a download is queued.
        progressBar.setVisibility(View.INVISIBLE);
        //---Download file from link to this device
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DownloadManager is used only on API 19 (KitKat) and later, which is where
                // Environment.DIRECTORY_DOCUMENTS exists; on older systems the click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        ///////////////////////////////////it will open pdf directly in this Activity
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden so the WebView page is not covered. onRestart brings
                // buttons back only when storage_opened is set, so this path leaves them hidden.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_10_zanisty_jinosaid_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the setting applies to the page being
                // loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_10_zanisty_jinosaid_badini_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only three buttons are hidden here, and storage_opened marks the trip so that
                // onRestart shows these same three again when the user comes back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent storage_audio =  new Intent(kteby_poly_10_zanisty_jinosaid_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(storage_audio);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this activity comes back from being stopped, typically on return
        // from Sd__card_mp3__Activity; the flag keeps other restarts from touching the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    //To view the downloaded pdf file
    public void view_offline_method(){
        Uri data_audio;
        // The authority string must match a FileProvider declared in the app manifest. The URI is
        // built from file_offline's path before the file's existence is checked.
        File audio_path = new File(String.valueOf(file_offline));
        data_audio = FileProvider.getUriForFile(this, "goran.app.provider", audio_path);

        if (audio_path.exists()){
            final Intent audio = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving PDF app open the content URI without needing its
            // own storage permission.
            audio.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            audio.setDataAndType(data_audio, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());
            // When no app can handle application/pdf, the exception is only logged and the user
            // sees nothing.
            try {startActivity(audio);} catch (ActivityNotFoundException e) {Log.d("openPdfReaderApps", e.getMessage());}
            // The bar is hidden here as well because this method also runs right after a download
            // finishes.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else
            {  Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();   }
    }
    public void startDownload(String downloadURL) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri  url = Uri.parse(downloadURL);
        DownloadManager.Request  request = new DownloadManager.Request(url);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing file skips the download entirely: the user is told it is already there, and
        // the local copy is opened instead.
        if (file_offline.exists()){ Toast.makeText(kteby_poly_10_zanisty_jinosaid_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();view_offline_method();}
        else{
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_10_zanisty_jinosaid_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either Wi-Fi or mobile data may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI|DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns the id that onComplete later matches against.
            downloadId = downloadManager.enqueue(request);
            // The receiver is registered only after enqueue. onComplete compares the download
            // id, so it reacts only to this finished download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));}
        }}

    @Override
    public void onBackPressed() {
        // CLEAR_TOP drops any activities above an existing main activity in the task, and finish
        // removes this screen, so back always lands on the book list.
        Intent intent = new Intent(this, kteby_poly_10_zanisty_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * -1 means nothing has been queued yet. The receiver is registered only after enqueue, so by
     * the time it runs this holds a real id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts arrive for every download on the device; for example, an event
            // for id 57 while downloadId is 58 returns at once.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // The buttons hidden in startDownload are shown again before the new file is opened.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }};

    @Override
    protected void onDestroy() {
        // Destroying the AdView before super.onDestroy releases the ad's resources along with the
        // activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
