/*
 * Shows one course PDF with three choices: view it online in an embedded web view, download it
 * with the system DownloadManager into the public Documents folder, or open an existing local copy
 * in an external PDF app. The download button checks for the local file first. If it exists, the
 * file opens at once; if not, a download is queued and a completion receiver, matched by the
 * stored download id, reopens the file by path. Button visibility is shared state: actions hide
 * the buttons, and the receiver or onRestart shows them again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.malzamakan;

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

public class malzamay_english_rekan_poly_12_wezhaiy extends AppCompatActivity {
    private AdView adView;
    Button download_btn ,open_storage;
    ProgressDialog pDialog;
    WebView webView;
    /**
     * This view link and downloadURL below point at the same Google Drive file id. This one is
     * loaded into the WebView; the other is handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1beEq4t9TldddYrzO09JJV4LRSkobu09J/view?usp=sharing";
    Button view_btn_online,view_current_downloaded_mp3_btn;
    String downloadURL = "https://drive.google.com/uc?export=download&id=1beEq4t9TldddYrzO09JJV4LRSkobu09J";
    /**
     * A bare relative name: its string form is just the file name, which is reused both to build
     * the local path and as the download destination name.
     */
    File file = new File("مەلزەمەی ئینگلیزی م.دارا بۆ پۆلی ١٢ی وێژەیی.pdf");
    private ProgressBar progressBar;
    String description = "";
    /**
     * Built once when the activity is created. If external storage is /storage/emulated/0, this
     * becomes /storage/emulated/0/Documents/ followed by the PDF name, the same place the download
     * request writes to.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();


    /**
     * Set only when the storage screen is launched, so onRestart can tell that return apart from
     * any other restart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // facebook ad initialization
        AudienceNetworkAds.initialize(this);
        // The placement id comes from a string resource; the banner is the fixed 50dp height
        // variant and is loaded right after it joins the container.
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        progressBar = findViewById(R.id.progressbar);
        // The spinner stays hidden until startDownload actually queues a request.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        // On API levels below 19 this tap does nothing at all.
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden before the page loads. Only the download-complete
                // receiver shows all four again, and onRestart restores three of them only after a
                // storage visit.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_english_rekan_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_english_rekan_poly_12_wezhaiy.this);
                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Recorded before starting the other activity so the flag is already true when
                // this one restarts.
                storage_opened = true;
                Intent intent=new Intent(malzamay_english_rekan_poly_12_wezhaiy.this,Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared at once, so a later restart without a new storage visit leaves the
        // buttons as they are. Only three buttons come back because the storage click never hid
        // the fourth.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method() {
        File file_offline1 = new File(String.valueOf(file_offline));
        // getUriForFile runs before the existence check. It needs a provider registered under this
        // authority whose paths cover the Documents folder; otherwise it throws
        // IllegalArgumentException.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file_offline1);
        if (file_offline1.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving PDF app read the content URI without holding storage permission
            // itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            // log the name of the current thread
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner that startDownload showed, which matters when this call comes from
            // the completion receiver.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(malzamay_english_rekan_poly_12_wezhaiy.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The request is built before the existence check, but it is only enqueued when no local copy
     * exists, so a repeat tap never downloads twice.
     */
    public void startDownload(String uri) {
        DownloadManager downloadManager =
                (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(uri);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            //Allow the download over Wi-Fi and mobile networks
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Documents plus the same file name gives the path held in file_offline. That is why
            // the exists check and the receiver's reopen find the downloaded file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered, so any broadcast it sees is
            // compared against this request.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after enqueue. The filter matches any finished download; the
                // receiver ignores all but this request and reopens the file by its path.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 means nothing has been queued yet; it is also the default the receiver uses when a
     * broadcast lacks an id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For example, if this request was given id 42 and another app's download finishes
            // with id 57, 57 != 42 and the broadcast is dropped.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // By this point the file sits at file_offline's path, so the same open routine used by
            // the button shows it.
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(malzamay_english_rekan_poly_12_wezhaiy.this, poly_12_wezhaiy_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down; the null check covers an onCreate
        // that stopped before creating it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
