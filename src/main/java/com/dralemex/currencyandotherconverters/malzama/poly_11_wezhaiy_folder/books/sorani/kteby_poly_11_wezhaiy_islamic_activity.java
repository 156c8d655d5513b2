/*
 * Gives the user one PDF book four ways: show its page online in the WebView, download it with the
 * system DownloadManager into the public Documents folder, open the downloaded copy in an external
 * PDF app, or launch the storage screen Sd__card_mp3__Activity. The buttons share one visibility
 * state: each action hides some of them, and download completion or the return from the storage
 * screen shows them again. startDownload stores the enqueued id in downloadId and registers
 * onComplete, which ignores other ids and then calls view_offline_method. file and file_offline
 * carry the same name, so the download destination and the viewer point at one path.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.books.sorani;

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

public class kteby_poly_11_wezhaiy_islamic_activity extends AppCompatActivity {


    /**
     * The view-online button loads this page into the WebView; downloadURL below carries the same
     * file id in direct-download form for DownloadManager.
     */
    String ViewURL="https://drive.google.com/file/d/13Gokbz9BbZYB16CUobKjJYmRCrzsG4A4/view?usp=sharing";
    String downloadURL="https://drive.google.com/uc?export=download&id=13Gokbz9BbZYB16CUobKjJYmRCrzsG4A4";

    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    WebView webView;
    private ProgressBar progressBar;
    /**
     * Relative File used only for its name: String.valueOf(file) yields the bare name, which
     * startDownload passes as the destination inside DIRECTORY_DOCUMENTS.
     */
    File file = new File("کتێبی پ.ئیسلامی پۆلی ١١ی وێژەیی.pdf");
    /**
     * Absolute path where the download lands: the external storage root, then /Documents/, then
     * the name above. startDownload and view_offline_method check it to tell whether the book is
     * already on disk.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/"+file);
    private AdView adView;
    private final Handler handler = new Handler();
    /**
     * Set when the storage screen is launched and cleared in onRestart, so only a return from that
     * screen brings the hidden buttons back.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold every view id looked up below; a missing id gives null, and the
        // calls on that view would then throw.
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        // Hides the status bar. getActionBar returns the framework action bar, which can be null
        // under an AppCompat theme, hence the check.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The ad SDK is initialized before the banner is built, and the banner is added to its
        // container before loadAd.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        //  Find the ProgressBar in the layout
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // The spinner stays hidden until startDownload shows it.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage= (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn= (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startDownload runs only on API 19 (KitKat) and above; on older devices this
                // button does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all four buttons while the page loads. storage_opened is not set on this
                // path, so onRestart does not restore them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_11_wezhaiy_islamic_activity.this,R.string.please_waite,Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so that the page's scripts run when it
                // loads.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_11_wezhaiy_islamic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // view_current_downloaded_mp3_btn is not hidden here, and onRestart restores only
                // the three buttons hidden above.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_11_wezhaiy_islamic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Called when the activity returns from the stopped state, such as coming back from
     * Sd__card_mp3__Activity; the flag limits the restore to that case.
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
     * Opens the saved PDF in an app that handles application/pdf, or shows the not-exist toast.
     * The content URI comes from FileProvider under the given authority, so the other app reads
     * the file through a granted URI and not a raw path.
     */
    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the receiving app read access to the content URI for this intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no installed app handles PDFs, the exception is only logged and the user sees no
            // message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the spinner shown by startDownload, for when this runs after a download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Example: on a first press with nothing at file_offline, it hides the buttons, shows the
     * spinner, enqueues, keeps the returned id and registers onComplete. On a later press, once
     * the file exists, it shows the exists toast and opens the file.
     */
    public void startDownload(String URL) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(URL);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays up while downloading and after completion.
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
            // Permits both Wi-Fi and mobile data; the bitwise OR combines the two network flags.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the public Documents folder with the bare name, the same path held by
            // file_offline.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //register receiver:
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * -1 until startDownload replaces it with the id returned by enqueue.
     */
    private long downloadId = -1;

    /**
     * Handles the ACTION_DOWNLOAD_COMPLETE broadcast of this screen's download. If the PDF is
     * not on disk yet, view_offline_method shows the not-exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A completion for any other download id is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Shows again the four buttons hidden when the download started, then opens the file.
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
        Intent intent = new Intent(kteby_poly_11_wezhaiy_islamic_activity.this, poly_11_wezhaiy_ktebakan_sorani_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy; the null check covers an onCreate that
        // stopped before the banner was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
