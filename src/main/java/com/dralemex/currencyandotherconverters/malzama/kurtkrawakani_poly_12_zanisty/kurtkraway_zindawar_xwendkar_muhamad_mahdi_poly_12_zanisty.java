/*
 * Lets the user get one PDF in three ways: read it online in a WebView, download it with
 * DownloadManager into the public Documents folder, or open the downloaded copy in an outside PDF
 * viewer. A banner ad is also loaded. The bare file name in file is shared by the download
 * destination and by file_offline, so the existence check and the offline viewer look at the path
 * the download writes. downloadId links each enqueued request to the completion receiver. While an
 * action runs, the buttons are hidden, and they are shown again when that download completes or
 * when the user returns from the storage screen.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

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

public class kurtkraway_zindawar_xwendkar_muhamad_mahdi_poly_12_zanisty extends AppCompatActivity {
    private AdView adView;
    Button download_btn, view_btn_online, open_storage;
    /**
     * Both URLs carry the same Drive file id. The first opens the viewer page in the WebView, and
     * the second is the direct-download form handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1rgMf30vhWr70Du_h8lkROm8GdhO44NXB/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1rgMf30vhWr70Du_h8lkROm8GdhO44NXB";
    /**
     * Only the name of this relative File is used, through its toString. If it is renamed here,
     * the download and the offline lookup both follow, because both read it.
     */
    File file = new File("کورتکراوەی زیندەزانی - خوێندکار : ئاراس کەریم.pdf");
    String description ="";
    WebView webView;
    ProgressDialog pDialog;
    private ProgressBar progressBar;
    Button view_current_downloaded_mp3_btn;
    /**
     * Built once, at construction, by string concatenation. It points to the same place that
     * setDestinationInExternalPublicDir with DIRECTORY_DOCUMENTS writes to.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" +  file);

    private final Handler handler = new Handler();
    /**
     * Set only by the storage button, so onRestart restores the buttons only after a return from
     * that screen, and not after, for example, the PDF viewer.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);


        webView = (WebView)findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, so it is hidden only when present.
        ActionBar actionbar = getActionBar();
        if (actionbar != null){
            actionbar.hide();
        }

        // The Audience Network SDK is initialized before the AdView is created and loadAd is
        // called.
        AudienceNetworkAds.initialize(this);

        // Instantiate an AdView view
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden until startDownload enqueues a request, and the completion receiver hides
        // it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView)findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);




        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Environment.DIRECTORY_DOCUMENTS, used by startDownload, exists from API 19
                // (KitKat). On older devices a tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                }
            }
        });



        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons are hidden for online viewing, and only a completed download or a
                // return from the storage screen shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


                Toast.makeText(kurtkraway_zindawar_xwendkar_muhamad_mahdi_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the setting applies to the page being
                // loaded.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_zindawar_xwendkar_muhamad_mahdi_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // The mp3 button is not hidden here, and onRestart does not touch it either.
                storage_opened = true;

                // goto sd__card_mp3__Activity
                Intent sd_card = new Intent(kurtkraway_zindawar_xwendkar_muhamad_mahdi_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(sd_card);
            }
        });



    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first so that a later restart, such as coming back from the PDF
        // viewer, does not show the buttons again.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens file_offline through an ACTION_VIEW intent with a content URI, or shows a toast when
     * the file is absent. It is called from the mp3 button, from startDownload when the file
     * already exists, and from the completion receiver.
     */
    public void view_offline_method(){

        File view_offline_pdf = new File(String.valueOf(file_offline));
        // FileProvider throws IllegalArgumentException when this authority or the file's folder is
        // not configured for a provider.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", view_offline_pdf);
        if (view_offline_pdf.exists()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The receiving viewer can read the content URI only because of this grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            try{
                startActivity(intent);
            }catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);

        }else{

            Toast.makeText(kurtkraway_zindawar_xwendkar_muhamad_mahdi_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }

    }


    public void startDownload(String downloadUrl){
        DownloadManager downloadManager = (DownloadManager) (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // An existing copy means no request is enqueued. The user is told, and the local file
        // opens instead.
        if (file_offline.exists()){


            Toast.makeText(kurtkraway_zindawar_xwendkar_muhamad_mahdi_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();



        }else{

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kurtkraway_zindawar_xwendkar_muhamad_mahdi_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();

            //ضاسێت کردنی وەسف بۆ فایلی داگرتن
            request.setDescription(getString(R.string.description));
            //ضاسێت کردنی جۆری تۆڕەی پەیوەندی
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is stored before the receiver is registered, so onReceive can match the
            // broadcast to this request.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    /**
     * Holds -1 until the first enqueue, and after that the id of the latest request.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion broadcasts for other downloads are ignored. For example, if id 42 was
            // enqueued, a broadcast carrying 57 returns here with the buttons still hidden.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // DownloadManager sends the completion broadcast for failed downloads too. In that
            // case the existence check in view_offline_method shows the not-exist toast instead of
            // opening a viewer.
            view_offline_method();
        }
    };



    @Override
    public void onBackPressed() {


        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent back = new Intent(kurtkraway_zindawar_xwendkar_muhamad_mahdi_poly_12_zanisty.this, kurtkrawakan_poly_12_zanisty_main_activity.class);
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();
        
        
    }

    @Override
    protected void onDestroy() {
        // Destroying the AdView before super.onDestroy releases the ad along with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
