/*
 * Offers one PDF book in three ways: viewed online in the WebView, downloaded through the system
 * DownloadManager into the public Documents folder, or opened from that folder in an external PDF
 * app. startDownload either opens an existing copy through view_offline_method, or queues a
 * request, keeps its id in downloadId and registers onComplete. When the broadcast carries that
 * id, onComplete restores the buttons and calls view_offline_method. Button visibility is the
 * state all actions share: each action hides buttons, and onComplete, or onRestart after the
 * storage screen, shows them again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_5_folder.books.arabi;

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

public class kteby_poly_5_arabic_arabic_activity extends AppCompatActivity {
    /**
     * Looked up twice in onCreate; only the online-view listener loads a page into it.
     */
    WebView webView;
    ProgressDialog pDialog;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;

    /**
     * The online button loads ViewURL into the WebView, while DownloadManager fetches downloadURL;
     * both carry the same file id.
     */
    String ViewURL = "https://drive.google.com/file/d/1EzBaoMLT7YzAUngALgqLWDR8Eyn_ulBv/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1EzBaoMLT7YzAUngALgqLWDR8Eyn_ulBv";
    /**
     * Only the name matters: the File is relative, so String.valueOf(file) gives just this name.
     * That name is both the download destination under Documents and the tail of file_offline, so
     * changing it here changes both together.
     */
    File file = new File("کتێبی عەرەبی پۆلی 5 خوێندنی عربی.pdf");
    String description = "";

    /**
     * Absolute path where the download lands, i.e. external storage root + "/Documents/" + name.
     * The exists checks in startDownload and view_offline_method rely on it matching the
     * destination set in startDownload.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);


    private ProgressBar progressBar;
    private AdView adView;

    /**
     * Set when the storage screen is started so that onRestart knows to bring back the buttons
     * hidden for it; cleared there so later restarts leave visibility alone.
     */
    private boolean storage_opened;

    /**
     * Hides the status bar and any action bar, loads a banner ad, then binds the four buttons. The
     * progress bar starts invisible and is shown only while a download is queued.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // The framework action bar, not the AppCompat one; the null check skips hiding when the
        // window has none.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // initialize the Facebook Audience Network SDK
        AudienceNetworkAds.initialize(this);
        // create and display an AudienceNetwork Banner ad view in the layout
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);


        // Opens the already downloaded copy, or shows the pdf_not_exist toast when the file is
        // absent.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();

            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below KITKAT the click does nothing, so no download is ever queued on those
                // versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);

                }
            }
        });

        // Hides all four buttons to uncover the WebView, then turns JavaScript on before loading
        // ViewURL. Nothing on this path shows the buttons again.
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_5_arabic_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_5_arabic_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });


        // Hides three buttons, not view_current_downloaded_mp3_btn. The flag is set before the
        // storage screen starts, so onRestart can undo the hiding on return.
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_5_arabic_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


    }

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
     * Builds a content URI for file_offline through FileProvider; the authority string must match
     * a provider declared for the app, or getUriForFile throws. If the file exists, an ACTION_VIEW
     * intent for application/pdf is sent. When no app can handle it, the ActivityNotFoundException
     * is only logged and the user sees nothing.
     */
    public void view_offline_method() {
        File file_current_offline = new File(String.valueOf(file_offline));

        String authority = "goran.app.provider";
        Uri data = FileProvider.getUriForFile(kteby_poly_5_arabic_arabic_activity.this, authority, file_current_offline);

        if (file_current_offline.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving PDF app read the content URI without storage permission of its
            // own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Hidden only when the file was found, so after a failed open from onComplete the bar
            // is already hidden there.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(kteby_poly_5_arabic_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A download is skipped when file_offline already exists: the user gets the _pdf_exist toast
     * and the copy is opened instead. Otherwise the buttons are hidden, the progress bar is shown
     * and the request is queued. The url argument is used; the field is only what the listener
     * passes.
     */
    public void startDownload(String url) {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(kteby_poly_5_arabic_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_5_arabic_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to the public Documents directory under the same name that file_offline ends
            // with, so the later exists check finds it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // enqueue returns this request's id; onComplete compares against it to ignore other
            // apps' or earlier downloads.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after enqueue, so downloadId already holds the new id when a
                // completion can arrive; each new download registers the receiver again.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * Holds -1 until startDownload queues a request.
     */
    private long downloadId = -1;

    /**
     * The download id in the intent is checked. This download's completion broadcast hides the
     * progress bar and tries to open file_offline. If the file is not there yet, that shows the
     * pdf_not_exist toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // All four buttons return here, unlike onRestart, which restores only three.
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
        startActivity(new Intent(kteby_poly_5_arabic_arabic_activity.this, kteby_poly_5_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    private final Handler handler = new Handler();


    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that ended before the ad view was created; destroy
        // runs before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
