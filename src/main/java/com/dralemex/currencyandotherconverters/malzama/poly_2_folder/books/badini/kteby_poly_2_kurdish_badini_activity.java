/*
 * Runs one book's download screen. The user can read the PDF online in the embedded WebView,
 * download it into the public Documents folder through the system DownloadManager, open a local
 * copy in an external PDF viewer, or go to the storage screen. startDownload and the onComplete
 * receiver share downloadId, so only the broadcast for this screen's own download runs the
 * completion path, which shows the buttons again and calls view_offline_method. The buttons are
 * hidden while an action runs. onRestart restores three of them only after the storage screen was
 * opened, which storage_opened tracks.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_2_folder.books.badini;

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

public class kteby_poly_2_kurdish_badini_activity extends AppCompatActivity {

    /**
     * The four buttons are toggled as a group. They are hidden while a download runs or the online
     * page is open, and shown again by the completion receiver or, except the last one, by
     * onRestart.
     */
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    String ViewURL = "https://drive.google.com/file/d/1-xpDWmQSOqw0XRogakN4Bx-BKYMRceZM/view?usp=drivesdk";
    String downloadURL ="https://drive.google.com/uc?export=download&id=1-xpDWmQSOqw0XRogakN4Bx-BKYMRceZM";
    WebView webView;
    ProgressDialog pDialog ;
    /**
     * Only a bare file name with no directory. It is joined to the Documents path below and also
     * passed as the download's destination name, so both uses depend on this one value.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0643\u0648\u0631\u062f\u0649 - \u0648\u0647\u200c\u0631\u0632\u06ce \u0626\u06ce\u0643\u06ce.pdf");
    /**
     * Absolute path of the local copy, built by string concatenation from the external storage
     * root. startDownload and view_offline_method test existence here, so it must match where
     * DownloadManager writes the file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory()
            + "/Documents/" + file);
    private final Handler handler = new Handler();
    private ProgressBar progressBar;
    private AdView adView;

    /**
     * Stays -1 until enqueue returns a real id, and the receiver compares each broadcast against
     * it.
     */
    private long downloadId = -1;

    /**
     * Fires on this screen's download-complete broadcast, failed downloads included. For a failure,
     * view_offline_method finds no file and shows the not-exist toast. The hidden buttons are not
     * shown again here.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion is broadcast for every download on the device. For example, if this
            // screen enqueued id 42 and some other download 17 finishes, 17 != 42, so the method
            // returns without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the new file at once. If the download failed, no file exists and the not-exist
            // toast appears instead.
            view_offline_method();
        }
    };
    /**
     * Set when the storage screen is launched, so onRestart restores buttons only on the return
     * from that screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);


        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        // The spinner starts hidden and is shown only once a download is queued.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button)findViewById(R.id.download_book_btn);
        view_btn_online = (Button)findViewById(R.id.view_btn);
        webView= (WebView) findViewById(R.id.webView);
        open_storage = (Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn  = (Button)findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startDownload(downloadURL);
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)  {
                // Hides every button before the page loads. On this path only the completion
                // receiver in this class shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_2_kurdish_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_2_kurdish_badini_activity.this );
                webView.loadUrl(ViewURL);


            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The flag is recorded before the storage screen is launched. The last button is
                // not hidden here, so onRestart does not need to restore it.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_2_kurdish_badini_activity.this , Sd__card_mp3__Activity.class);
                startActivity(intent);


            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A restart after any other screen, such as the PDF viewer, changes nothing because the
        // flag is false. Clearing it makes the restore run once per storage visit.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method(){

        File pdfFile = new File(String.valueOf(file_offline));
        // The content URI is built from the FileProvider authority before the existence check. The
        // read-grant flag below lets the receiving app read that URI.
        Uri path = FileProvider.getUriForFile(kteby_poly_2_kurdish_badini_activity.this ,
                "goran.app.provider",pdfFile);
        Intent intent = null ;
        if (pdfFile.exists()){
            intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= " , Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            // Also reached after a failed download, because the completion receiver calls this
            // method whatever the outcome.
            Toast.makeText(kteby_poly_2_kurdish_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }


    }



    public void  startDownload(String url){



        DownloadManager downloadManager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing local copy short-circuits the download: the toast is shown and the file
        // opened, with no request enqueued and no receiver registered.
        if (file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else{

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_2_kurdish_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both network flags are ORed into one bit mask, so either mobile data or Wi-Fi may
            // carry the transfer.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE| DownloadManager.Request.NETWORK_WIFI);
            // Writes into the public Documents directory under the bare name, the same place
            // file_offline points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,String.valueOf(file));


            // The id is stored before the receiver is registered, so any broadcast reaching
            // onComplete is compared against this download.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }



    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(kteby_poly_2_kurdish_badini_activity.this,kteby_poly_2_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

        @Override
        protected void onDestroy() {
            // The banner is released before the superclass tears the activity down.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
