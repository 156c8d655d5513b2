/*
 * Shows one PDF book in three ways: its hosted view page loaded in the WebView, a download through
 * the system DownloadManager into the public Documents folder, or a copy already on external
 * storage opened in a PDF viewer app. The file field gives the saved name, and file_offline puts
 * that same name under the Documents folder, so downloads and offline viewing look at one path.
 * startDownload hides the buttons and shows the progress bar; onComplete, matched against
 * downloadId, brings them back and calls view_offline_method. Opening the storage browser sets
 * storage_opened so onRestart can show the buttons again on return.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.badini;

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

public class kteby_poly_7_warzish_badini_activity extends AppCompatActivity {

    /**
     * These four buttons are hidden together while a download runs or the online page is shown;
     * onComplete shows all four again, while onRestart restores only three.
     */
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    WebView webView;
    ProgressDialog pDialog;

    /**
     * ViewURL and downloadURL carry the same hosted file id, one as the view page for the WebView
     * and one as the direct-download form for DownloadManager, so a different book means changing
     * both.
     */
    String ViewURL = "https://drive.google.com/file/d/14Uv9SNaeSLq1kpSlfcdTRgClM-IpZhj8/view?usp=drivesdk";
    String downloadURL= "https://drive.google.com/uc?export=download&id=14Uv9SNaeSLq1kpSlfcdTRgClM-IpZhj8";
    /**
     * A bare file name with no directory; startDownload saves under this name and file_offline
     * appends it to the Documents path, so both stay in step through this one field.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u067e\u0647\u200c\u0631\u0648\u0647\u200c\u0631\u062f\u0647\u200c\u064a\u0627 \u0648\u0647\u200c\u0631\u0632\u0634\u0649.pdf");
    String description = "";
    /**
     * Computed once when the activity object is built; DIRECTORY_DOCUMENTS in startDownload is the
     * same Documents folder under external storage, so this is where the download lands.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private AdView adView;

    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN);
        //Hide Action Bar
        ActionBar actionBar;
        actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        //Facebook AD
        AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays invisible until startDownload shows it; onComplete and view_offline_method hide it
        // again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online=findViewById(R.id.view_btn);

        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the local copy directly; with no file present, view_offline_method only shows a
        // toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                view_offline_method();
            }
        });

        download_btn.setOnClickListener(v -> {
            // Downloads start only on API 19 and above; on older versions the click has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                startDownload(downloadURL);
            }
        });


        // Hides all four buttons so the loaded page has the screen, then loads ViewURL with
        // JavaScript enabled so the hosted viewer page can run.
        view_btn_online.setOnClickListener(v -> {

            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            Toast.makeText(kteby_poly_7_warzish_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

            webView.getSettings().setJavaScriptEnabled(true);
            pDialog = new ProgressDialog(kteby_poly_7_warzish_badini_activity.this);

            webView.loadUrl(ViewURL);
        });

        // storage_opened is set before the storage browser starts so onRestart can bring back the
        // three buttons hidden here; view_current_downloaded_mp3_btn is left visible.
        open_storage.setOnClickListener(v -> {
            download_btn.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            storage_opened = true;
            Intent intent=new Intent(kteby_poly_7_warzish_badini_activity.this, Sd__card_mp3__Activity.class);
            startActivity(intent);
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs on return from other apps, such as the PDF viewer; the flag limits
        // the restore to a return from the storage browser, and clearing it makes each restore
        // happen once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        // getUriForFile needs the file to lie under one of the paths configured for that provider
        // authority; the content URI lets an outside viewer read the file without a raw path.
        File pdfFile = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // With no app handling application/pdf, the exception is only logged and the user sees
            // no message.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d( "openPdfReaderApps",e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String url)
    {
        DownloadManager manager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy is opened instead of being downloaded again, so a second tap after a
        // finished download goes straight to the viewer.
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
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned here is what the system puts in EXTRA_DOWNLOAD_ID of the completion
            // broadcast.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
               // Registered only after enqueue. The download id is kept, so only this download's
               // completion broadcast opens the file, and view_offline_method's existence check
               // decides what the user sees.
               this.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until the first enqueue; onReceive compares each broadcast's id with it, so a broadcast
     * for id 42 while this holds 57 returns at once.
     */
    private long downloadId = -1;

    /**
     * Registered without a handler, it runs on the main thread, so it may change views directly.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // call the method of view pdf
            view_offline_method();

        }
    };

    @Override
    public void onBackPressed() {

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent=new Intent(this, kteby_poly_7_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish removes this screen even when no parent instance was on the stack to clear back
        // to.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
