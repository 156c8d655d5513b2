/*
 * Presents one PDF booklet in three ways: online through its viewer page in the WebView, as a
 * download to the public Documents folder through the system DownloadManager, or as a local copy
 * opened in an outside PDF app. The download button calls startDownload. startDownload either
 * opens the copy already on disk through view_offline_method, or hides the buttons, shows the
 * progress bar, enqueues a request and registers onComplete. When the completion broadcast with
 * the stored downloadId arrives, onComplete brings the buttons back and opens the file. The
 * storage_opened field passes state from the open_storage click to onRestart so the buttons return
 * after that screen closes.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_8_folder.malzamakan;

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

public class malzamy_poly_8_arabic_activity extends AppCompatActivity {

    ProgressDialog pDialog;
    private ProgressBar progressBar;
    /**
     * Opened by the online button; downloadURL below reaches the same file id through the
     * direct-download form.
     */
    String ViewURL="https://drive.google.com/file/d/1un-ksGftx45tAsAYWEhpV2xHrH8Uy42E/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=1un-ksGftx45tAsAYWEhpV2xHrH8Uy42E";
    /**
     * A bare file name without a parent; it is joined onto the Documents path below and also
     * handed to the download request as its subpath, so both refer to the same location.
     */
    File file=new File("مەلزەمەی عەرەبی پۆلی 8.pdf");
    /**
     * Absolute path of the local copy, built once at construction as the external storage root,
     * then /Documents/, then the bare name; every existence check and FileProvider lookup relies
     * on it.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * True after the storage screen has been launched, so that onRestart shows the hidden buttons;
     * onRestart clears it again.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super . onCreate (savedInstanceState) ;
        setContentView ( R.layout.view_download );

        webView=findViewById(R.id.webView);
        // The status bar is hidden first; any framework action bar is hidden below.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN );

        ActionBar ActionB = getActionBar();
        if (ActionB != null) {
            ActionB.hide();
        }

        // The ad SDK must be initialized before the banner is created and loaded.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to a layout
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar=(ProgressBar) findViewById(R.id.progressbar);
        // Hidden at start and shown only while startDownload's enqueued download is in progress.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=(Button)findViewById(R.id.download_book_btn);
        view_btn_online=(Button)findViewById(R.id.view_btn);
        webView=(WebView)findViewById(R.id.webView);
        open_storage=(Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=(Button)findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the copy on disk if there is one; no download is started, and a missing file only
        // gives a toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads are offered only from API 19 (KitKat) upward; below that the click is
                // ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden; onComplete shows all of them again, and onRestart
                // shows three after the storage screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamy_poly_8_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled ahead of loadUrl so that the viewer page's scripts work.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamy_poly_8_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three buttons are hidden while view_current_downloaded_mp3_btn stays shown;
                // onRestart shows these three again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Must be set before startActivity so it is true when this activity restarts.
                storage_opened = true;
                Intent videoPlayerIntent = new Intent(malzamy_poly_8_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(videoPlayerIntent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Called on every restart; the flag makes the button reset apply only after the storage
        // screen.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the id that enqueue returned for the last download started here, and -1 before that.
     * For example, an id of 42 means only a broadcast carrying 42 is acted on.
     */
    private long downloadId = -1;

    /**
     * This is registered only after a download is enqueued. It reacts only to this download's
     * complete broadcast and then tries to open whatever file sits at file_offline.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts cover all downloads, so a broadcast for id 7 while downloadId
            // is 42 returns early and changes nothing.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the result immediately; if nothing is at file_offline, view_offline_method
            // shows the not-exist toast.
            view_offline_method();
        }
    };
    public void view_offline_method() {
        // A new File made from file_offline's path string; this local variable hides the field of
        // the same name that holds only the bare name.
        File file=new File(String.valueOf(file_offline));
        // The URI is requested before the existence check, so the provider with this authority
        // must cover the Documents path even when the file is missing, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri= FileProvider.getUriForFile(malzamy_poly_8_arabic_activity.this, "goran.app.provider", file);
        if (file.exists()) {
            Intent target = new Intent(Intent.ACTION_VIEW);
            // Gives the PDF app temporary read access to this content URI, which it needs to open
            // the file.
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            target.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName());

            // A missing PDF viewer app only causes a log entry; no message reaches the user.
            try {
                startActivity(target);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // The progress bar is hidden after every attempt to launch a viewer, whether it
            // succeeds or fails.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else{
            Toast.makeText(malzamy_poly_8_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }



    public void startDownload(String Url2View) {
        // The request is created before the check, but it is enqueued only if no copy exists yet.
        DownloadManager downloadManager=(DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri=Uri.parse(Url2View);
        DownloadManager.Request request=new DownloadManager.Request(downloadUri);
        // The system notification is shown while the download runs and remains after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // If the file is already on disk, nothing is enqueued and the existing copy is opened.
        if (file_offline.exists()) {
            Toast.makeText(malzamy_poly_8_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else{
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamy_poly_8_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The download may use Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves to the public Documents directory under the bare name, which gives exactly the
            // path that file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));
            // The id is saved before the receiver is registered, so onComplete can recognise this
            // download's broadcast.
            downloadId = downloadManager.enqueue(request);
            // onComplete receives every DOWNLOAD_COMPLETE broadcast and filters them by downloadId
            // on its own.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }}

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, poly_8_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner ad view is destroyed before the superclass teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
