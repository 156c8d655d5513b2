/*
 * Offers one PDF in two ways: an online view in the WebView, or a download into the public
 * Downloads folder through DownloadManager. A third button opens a separate storage screen. The
 * download click first checks the write-external-storage permission. If it is missing,
 * requestPermission asks for it and onRequestPermissionsResult starts the download once it is
 * granted. startDownload stores the enqueued downloadId and registers onComplete, which reacts
 * only to the matching completion broadcast. storage_opened ties the open_storage click to
 * onRestart, and the ad view built in onCreate is loaded on download and destroyed in onDestroy.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.ActionBar;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.Sd__card_pdf__Activity;

import java.io.File;
import java.util.Objects;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamay_poly_11_zanisty_birkary_season_2_activity.poly_11_zanisty_malzamakan_activity;

public class malzamay_poly_11_kimya_activity extends AppCompatActivity {
        Button download_btn,view_btn,open_storage;
        WebView webView;
        ProgressDialog pDialog;

    /**
     * Both URLs refer to the same file id: ViewURL is loaded in the WebView, and downloadURL is
     * handed to DownloadManager.
     */
    String ViewURL="https://drive.google.com/file/d/1g-rzl6zwojyNUyffpDStmqPFQuwx8jOg/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=1g-rzl6zwojyNUyffpDStmqPFQuwx8jOg";
    /**
     * A bare name with no directory. startDownload uses it as part of the notification title and
     * as the file name under Downloads.
     */
    File file=new File("مەلزەمەی کیمیا پۆلی ١١ ی زانستی.pdf");
    /**
     * Empty, so the download title built in startDownload is just file's name.
     */
    String description="";
    /**
     * Passed to requestPermissions and checked in onRequestPermissionsResult, so only this request
     * can start a download.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private boolean storage_opened;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.view_download);
            webView=findViewById(R.id.webView);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            final ActionBar actionBar = getActionBar();
            if (actionBar != null) actionBar.hide();

            // Initialize the Audience Network SDK
            AudienceNetworkAds.initialize(this);

            // The ad is created and attached here but loaded only in startDownload, so no ad
            // request is made until a download begins.
            adView = new AdView(this, getString(R.string.Medium_Rectangle), AdSize.RECTANGLE_HEIGHT_250);
            FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            adContainer.addView(adView);

            progressBar=findViewById(R.id.progressbar); progressBar.setVisibility(View.INVISIBLE);
            download_btn=findViewById(R.id.download_book_btn);
            view_btn=findViewById(R.id.view_btn);
            webView=findViewById(R.id.webView);
            open_storage=findViewById(R.id.open_book_storage);


            download_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // startDownload runs first and, on KitKat or later, ends by hiding the
                    // spinner. Making it visible afterwards leaves it showing until onComplete
                    // hides it.
                    if (checkPermission()) {
                        startDownload();
                        view_btn.setVisibility(View.INVISIBLE);
                        open_storage.setVisibility(View.INVISIBLE);
                        download_btn.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        Toast.makeText(malzamay_poly_11_kimya_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                    } else {
                        // Nothing is downloaded yet; the user's answer arrives in
                        // onRequestPermissionsResult.
                        requestPermission();
                    }
                }
            });
            view_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The buttons are hidden so the WebView shows the loaded page.
                    download_btn.setVisibility(View.INVISIBLE);
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);

                    Toast.makeText(malzamay_poly_11_kimya_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                    webView.getSettings().setJavaScriptEnabled(true);
                    pDialog=new ProgressDialog(malzamay_poly_11_kimya_activity.this);
                    pDialog.setTitle("PDF");
                    pDialog.setMessage("Loading...");
                    pDialog.setIndeterminate(false);
                    pDialog.setCancelable(false);
                    webView.loadUrl(ViewURL);

                }
            });

            open_storage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    download_btn.setVisibility(View.INVISIBLE);
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    // Set before leaving so onRestart knows to restore the three buttons hidden
                    // here.
                    storage_opened = true;
                    Intent intent = new Intent(malzamay_poly_11_kimya_activity.this, Sd__card_pdf__Activity.class);
                    startActivity(intent);
                }
            });
        }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so only the return from the storage screen restores the
        // buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
        /**
         * Builds a request for downloadURL with a visible notification, titled description+file
         * and saved under Downloads with file's name. Only on KitKat or later is it enqueued and
         * onComplete registered; below that nothing is sent.
         */
        private void startDownload() {
            adView.loadAd();
            DownloadManager.Request request=new DownloadManager.Request(Uri.parse(downloadURL));
            request.setDescription(getString(R.string.description));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle(description+file);

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,String.valueOf(file));
            DownloadManager manager=(DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // requireNonNull throws NullPointerException right here if the download service is
                // unavailable.
                downloadId = Objects.requireNonNull(manager).enqueue(request);
                // The receiver is registered after downloadId is stored, so a broadcast it
                // receives is compared with the right id.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                progressBar.setVisibility(View.INVISIBLE);
            }


        }

    private AdView adView;
    private ProgressBar progressBar;

    /**
     * Id of the enqueued download, or -1 before any enqueue.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Completion broadcasts for other downloads carry other ids and are ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Only the spinner is hidden and open_storage is shown again; the download and view
            // buttons stay hidden.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    };
    private final Handler handler=new Handler();


    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(malzamay_poly_11_kimya_activity.this,poly_11_zanisty_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * True only when WRITE_EXTERNAL_STORAGE is currently granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this,
                WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {

            // An empty grantResults, which is what an interrupted request returns, is treated like
            // a denial. On a grant, startDownload runs without the button hiding and toast of the
            // click path.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startDownload();

            } else {
                Toast.makeText(malzamay_poly_11_kimya_activity.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }


        @Override
        protected void onDestroy() {
            // Releases the ad view created in onCreate.
            if (adView != null) {
                adView.destroy();
            }
            super.onDestroy();
        }
}
