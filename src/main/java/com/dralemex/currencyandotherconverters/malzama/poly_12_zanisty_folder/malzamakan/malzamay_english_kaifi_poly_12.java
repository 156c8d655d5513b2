/*
 * Shows one study PDF in three ways: loading its online view page in the WebView, downloading it
 * with the system DownloadManager into the public Documents folder, or opening a saved copy in an
 * external PDF viewer. The button listeners set up in onCreate drive everything. startDownload
 * checks file_offline first and opens the local copy if one exists. Otherwise it enqueues a
 * request, keeps the returned id in downloadId and registers onComplete, which accepts only that
 * id, restores the buttons and calls view_offline_method. The name held in file feeds both the
 * download destination and file_offline, so the two always point at the same place.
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
import android.webkit.WebSettings;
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

public class malzamay_english_kaifi_poly_12  extends AppCompatActivity {

    Button download_btn,open_storage,view_current_downloaded_mp3_btn;
    Button view_btn_online;
    /**
     * Page address loaded into the WebView by the online-view button; it and downloadURL refer to
     * the same remote item by the same id, so changing one means changing the other.
     */
    String ViewURL="https://drive.google.com/file/d/1efwfdIojXN7-QeO6LUF2rpOmQMrH8SrY/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=1efwfdIojXN7-QeO6LUF2rpOmQMrH8SrY";
    WebView webView;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    /**
     * Relative File holding only the PDF name; its string form is the download subpath and is also
     * appended to build file_offline, so the saved file and the file later opened share this one
     * name.
     */
    File file =new File("مەلزەمەی ئینگلیزی - م.دلێر سالح.pdf");
    String description="";
    /**
     * Absolute path Documents/<name> under external storage, computed once when the activity
     * object is built; it matches where setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS
     * writes, which lets startDownload detect the download and view_offline_method open it.
     */
    File file_offline =new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    private AdView adView;

    private final Handler handler = new Handler();

    /**
     * Set when the storage screen is launched, so onRestart restores the buttons only after coming
     * back from that screen and not after other trips away, such as to the PDF viewer.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView=(WebView)findViewById(R.id.webView);

        /*
  make full screen the layout for better view reading  */
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //facebook banner
        AudienceNetworkAds.initialize(this);
        // The banner's placement id comes from a string resource; the view is added to its
        // container before loadAd and is released in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        //id declare
        progressBar=(ProgressBar)findViewById(R.id.progressbar);progressBar.setVisibility(View.INVISIBLE);
        download_btn=(Button)findViewById(R.id.download_book_btn);
        view_btn_online=(Button)findViewById(R.id.view_btn);
        webView=(WebView)findViewById(R.id.webView);
        open_storage=(Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=(Button)findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved copy directly; if it is not on disk the user only gets the not-exist
        // toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KitKat the tap does nothing, since startDownload is never reached.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // All four buttons are hidden so the loaded page has the screen to itself.
                download_btn.setVisibility(View.INVISIBLE);view_btn_online.setVisibility(View.INVISIBLE);open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_english_kaifi_poly_12.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                // JavaScript is enabled before loadUrl so the view page's scripts can run once it
                // loads.
                WebSettings webSetting = webView.getSettings();
                webSetting.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_english_kaifi_poly_12.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Only three buttons are hidden here, the same three that onRestart shows again.
                download_btn.setVisibility(View.INVISIBLE);view_btn_online.setVisibility(View.INVISIBLE);open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent=new Intent(malzamay_english_kaifi_poly_12.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before the buttons are shown, so a later restart, for example after
        // returning from the PDF viewer, leaves the layout as it is.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method(){
        // A fresh File is built from the stored path string; existence is checked at call time, so
        // a file deleted since startup is reported as missing.
        File file=new File(String.valueOf(file_offline));
        // The content URI is built before the existence check from the authority given here;
        // FileProvider throws if no provider with that authority is declared or if the path lies
        // outside its configured roots.
        Uri path = FileProvider.getUriForFile(malzamay_english_kaifi_poly_12.this,"goran.app.provider", file);
        if (file.exists()){
            Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer open the content URI without needing
            // storage access of its own.
            pdfOpenintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenintent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName() );
                // When no installed app handles application/pdf, the failure is only logged and
                // the user sees no message.
                try {
                    startActivity(pdfOpenintent);
                } catch (ActivityNotFoundException e) {
                    Log.d("openPdfReaderApps", e.getMessage());
                }
            // Hidden whether or not a viewer started, which covers the call from onComplete after
            // a download.
            progressBar.setVisibility(View.INVISIBLE);

        } else
        {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    public void startDownload(String downloadURL) {

        //instantiate the downloadmanager
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(downloadURL);

        //create a request for downloadmanager
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //show the notification while downloading and after completion
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The request is built first but enqueued only when the PDF is absent; if a copy is
        // already in Documents, the tap opens it instead of downloading it again.
        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else
        {
            // Buttons are hidden and the progress bar shown for the whole download; onComplete
            // reverses both.
            view_btn_online.setVisibility(View.INVISIBLE);open_storage.setVisibility(View.INVISIBLE);download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both mobile data and Wi-Fi are allowed, so the transfer does not wait for Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // Saves as Documents/<name> in shared storage, the same path that file_offline points
            // to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id from enqueue is kept so onComplete can tell this download's broadcast from
            // any other.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration happens only after downloadId has been set, so the first broadcast
                // the receiver sees is compared against the id just enqueued.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Holds -1 until enqueue replaces it; onComplete is registered only after that assignment.
     */
    private long downloadId = -1;

    /**
     * The intent's download id is checked, so only this download's completion broadcast opens the
     * file. If the file is absent at that point, view_offline_method shows the not-exist toast.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Example: with downloadId 42, a broadcast carrying id 17 from some other download
            // returns here without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // All four buttons become visible again, undoing what startDownload hid.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the finished file at once; the view intent is started from this activity, not
            // from ctxt.
            view_offline_method();
        }
    } ;

    @Override
    protected void onDestroy() {
        // Releases the banner created in onCreate before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
