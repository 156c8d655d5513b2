/*
 * Lets the user read one PDF either online inside the page's WebView or offline after the system
 * DownloadManager fetches it, with an Audience Network banner shown in the ad container. onCreate
 * wires four buttons: one opens the saved copy through view_offline_method, one calls
 * startDownload, one loads ViewURL in the WebView, and one opens Sd__card_mp3__Activity.
 * startDownload either opens an existing copy or enqueues a download and registers onComplete,
 * which matches the broadcast against downloadId and then opens the file. Button visibility is the
 * shared state: actions hide the buttons, and onRestart or onComplete show them again.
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

public class halbzhardni_birkary_soran_hussein_poly_12_wezhaiy_activity extends AppCompatActivity {
    /**
     * Created in onCreate and destroyed in onDestroy so the banner's resources go with the screen.
     */
    private AdView adView;
    Button download_btn, view_btn_online, view_current_downloaded_mp3_btn, open_storage;
    WebView webView;
    ProgressDialog pDialog;
    /**
     * ViewURL is the page shown in the WebView; downloadURL is the direct-download form of the
     * same file id and is the one startDownload enqueues.
     */
    String ViewURL = "https://drive.google.com/file/d/1147mCQp0krGPezeLqFTrmMKzQFQkJwus/view?usp=sharing",
            downloadURL = "https://drive.google.com/uc?export=download&id=1147mCQp0krGPezeLqFTrmMKzQFQkJwus";

    /**
     * A relative File used only for its name: that name is both the last path part of file_offline
     * and the name the download is saved under, so the existence check and the download target
     * agree.
     */
    File file = new File("\u0647\u06d5\u06b5\u0628\u0698\u0627\u0631\u062f\u0646\u06cc \u0628\u06cc\u0631\u06a9\u0627\u0631\u06cc \u0633\u06c6\u0631\u0627\u0646 \u062d\u0633\u06ce\u0646 \u0628\u06c6 \u067e\u06c6\u0644\u06cc \u0661\u0662\u06cc \u0648\u06ce\u0698\u06d5\u06cc\u06cc.pdf");
    String description = "";
    /**
     * Built at construction, before onCreate, by string concatenation; for a name such as x.pdf it
     * becomes the external storage root plus /Documents/x.pdf.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();




    private ProgressBar progressBar;

    /**
     * Set only when the storage screen is opened, so onRestart restores the buttons only on return
     * from that screen and not after returning from the PDF viewer.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);
        // Hides the status bar, then hides the framework action bar only when the window has one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        ////////// FACEBOOK AUDIENCE////////////////

            AudienceNetworkAds.initialize(this);
            // The Audience Network SDK is initialized just above; the banner is built from the
            // facebook_banner string with a 50dp height, added to ad_view_container and loaded.
            adView = new AdView(this, getString(R.string.facebook_banner) , AdSize.BANNER_HEIGHT_50  );
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            adContainer.addView(adView);
            adView.loadAd();


        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden until startDownload enqueues a download.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the saved PDF; if nothing has been downloaded yet, view_offline_method shows the
        // missing-file toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view_offline_method();

            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                // Below API 19 this click does nothing, so no
                                                // download is started on those devices.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                                                    startDownload(downloadURL);

                                                }
                                            }

                                        }
        );

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four buttons are hidden before loading, and JavaScript is enabled before
                // loadUrl so the viewer page's scripts can run.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(halbzhardni_birkary_soran_hussein_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_birkary_soran_hussein_poly_12_wezhaiy_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides three buttons and sets storage_opened so onRestart can show the same three
                // again when the user comes back.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent intent = new Intent(halbzhardni_birkary_soran_hussein_poly_12_wezhaiy_activity.this, Sd__card_mp3__Activity.class);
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
     * Opens file_offline in an app that handles application/pdf; the other app gets a content URI
     * from FileProvider with a read grant rather than the raw file path.
     */
    public void view_offline_method() {


        File pdfFile = new File(String.valueOf(file_offline));// Here you specify your pdf name and its folder where you kept already
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);

        if (pdfFile.exists()) {
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no PDF app installed the failure is only logged, and the user sees no message.
            try {
                startActivity(pdfIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the bar that startDownload showed, for the case where this runs from
            // onComplete.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Two outcomes: if file_offline already exists nothing is enqueued and the saved copy is
     * opened; otherwise all buttons are hidden, the progress bar is shown, and the request is
     * enqueued with its id kept in downloadId.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(halbzhardni_birkary_soran_hussein_poly_12_wezhaiy_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(halbzhardni_birkary_soran_hussein_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data are allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Saved under the same name that file_offline ends with, so the later exists check and
            // view_offline_method find it.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // Kept so onComplete can ignore completion broadcasts for other downloads.
            downloadId = downloadManager.enqueue(request);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only once a download is enqueued, so the finished broadcast can reach
                // onComplete.
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }




    /**
     * -1 until the first enqueue; it is also the default read from a broadcast that has no id
     * extra.
     */
    private long downloadId = -1;

    /**
     * This runs on the ACTION_DOWNLOAD_COMPLETE broadcast for this screen's download only. If the
     * file is not there, view_offline_method shows the missing-file toast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Restores all four buttons that startDownload hid, then tries to open the new file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent = new Intent(this, poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            // Releases the banner before the activity is torn down.
            adView.destroy();
        }
        super.onDestroy();
    }
}
