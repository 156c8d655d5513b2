/*
 * Shows one PDF study booklet three ways: as a preview page in the embedded WebView, as a download
 * through the system DownloadManager into the public Downloads folder, and by opening the storage
 * browser screen. onCreate wires up the three buttons. The download button checks the storage
 * write permission and either calls startDownload or asks for the permission;
 * onRequestPermissionsResult calls startDownload once it is granted. startDownload enqueues the
 * request, keeps its id in downloadId and registers onComplete, which compares that id before
 * showing open_storage. storage_opened is set when the user leaves for the storage screen and is
 * read in onRestart to show the buttons again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.malzamakan;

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
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;
import java.util.Objects;

public class malzamay_poly_10_kurdish_activity extends AppCompatActivity {
    /**
     * The preview page for the WebView and the direct download address for DownloadManager carry
     * the same file id.
     */
    String ViewURL ="https://drive.google.com/file/d/1FIRZ8PmKfQH8WZz85vWrcANdKSZtmFO3/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1FIRZ8PmKfQH8WZz85vWrcANdKSZtmFO3";
    /**
     * Only the name of this File is used: String.valueOf returns its relative path, which becomes
     * the subpath under Downloads and part of the notification title.
     */
    File file = new File("مەلزەمەی کوردی پۆلی ١٠ ی زانستی.pdf");
    /**
     * Put in front of the file name when startDownload builds the notification title.
     */
    String description = "";

    WebView webView;
    Button download_btn, view_btn;
    private AdView adView;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; a result with any
     * other code is ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    private final Handler handler = new Handler();
    Button open_storage;

    /**
     * Set only when the user leaves for the storage screen, so onRestart brings the buttons back
     * only after that return.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        // Hides the status bar; the framework action bar is hidden below only when getActionBar
        // returns one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //facebook

        AudienceNetworkAds.initialize(this);
        // The ad view goes into the layout now, but no ad is requested until startDownload calls
        // loadAd.
        adView = new AdView(this, getString(R.string.Medium_Rectangle), AdSize.RECTANGLE_HEIGHT_250);

        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // The bar stays hidden until a download is started from the button.
        progressBar= findViewById(R.id.progressbar);progressBar.setVisibility(View.INVISIBLE);


        download_btn=findViewById(R.id.download_book_btn);
        view_btn=findViewById(R.id.view_btn);
        webView=findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);



        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // startDownload runs first and hides the bar after it enqueues; the VISIBLE set
                // below comes later, so the bar stays on until onComplete hides it.
                if (checkPermission()) {
                    startDownload();
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);
                    download_btn.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    Toast.makeText(malzamay_poly_10_kurdish_activity.this,R.string.please_waite, Toast.LENGTH_LONG).show();
                } else {
                    // On this path the download starts from onRequestPermissionsResult, so the
                    // buttons stay visible and the progress bar is never shown.
                    requestPermission();
                }
            }


        });

        // Hides all three buttons and loads the preview page into the WebView with JavaScript
        // turned on.
        view_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);open_storage.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_poly_10_kurdish_activity.this,R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(malzamay_poly_10_kurdish_activity.this);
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
                view_btn.setVisibility(View.INVISIBLE);open_storage.setVisibility(View.INVISIBLE);
                // onRestart runs when this activity comes back to the front after
                // Sd__card_mp3__Activity, and this flag tells it to show the buttons again.
                storage_opened = true;
                Intent intent=new Intent(malzamay_poly_10_kurdish_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Cleared right away, so a later restart for another reason leaves the buttons as they
            // are.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the id that enqueue returns; it stays -1 until a download has been enqueued.
     */
    private long downloadId = -1;

    /**
     * This receiver is registered in startDownload for ACTION_DOWNLOAD_COMPLETE broadcasts.
     * It checks the download id, so only this finished download reveals open_storage.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Only open_storage comes back here; the download and view buttons stay hidden after a
            // finished download.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.VISIBLE);


        }
    };


    /**
     * Builds a request that shows a notification while downloading and after completion and saves
     * under the file's name in the public Downloads folder, then enqueues it.
     */
    private void startDownload() {

        adView.loadAd();

        DownloadManager.Request request=new DownloadManager.Request(Uri.parse(downloadURL));
        request.setDescription(getString(R.string.description));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(description + file);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,String.valueOf(file));
        DownloadManager manager= (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // Below KITKAT nothing is enqueued and no receiver is registered, so no completion is ever
        // reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {downloadId = Objects.requireNonNull(manager).enqueue(request);
            // The receiver is registered after the id is stored, so the id check in onComplete
            // already has the new value; each call registers it again.
            registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            progressBar.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(malzamay_poly_10_kurdish_activity.this, poly_10_zanisty_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish removes this screen even when the list screen was not already in the task.
        finish();
    }


    private boolean checkPermission() {
        int result= ContextCompat.checkSelfPermission(malzamay_poly_10_kurdish_activity.this, WRITE_EXTERNAL_STORAGE);
        // True only for PERMISSION_GRANTED; any other result sends the click to requestPermission.
        return result== PackageManager.PERMISSION_GRANTED;

    }

    private void requestPermission(){

        ActivityCompat.requestPermissions(malzamay_poly_10_kurdish_activity.this,new String[]{WRITE_EXTERNAL_STORAGE},PERMISSION_REQUEST_CODE);


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults means the request was interrupted, and it is handled like
                // a denial with the toast.
                if (grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    // Only startDownload runs here: unlike the button path, the buttons stay
                    // visible and the progress bar stays hidden.
                    startDownload();
                }else {
                    Toast.makeText(this, R.string.allow_please, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }



    @Override
    protected void onDestroy() {
        if (adView != null) {
            // The ad view is released before super.onDestroy runs; it is null only if onCreate
            // never reached its creation.
            adView.destroy();
        }
        super.onDestroy();
    }
}
