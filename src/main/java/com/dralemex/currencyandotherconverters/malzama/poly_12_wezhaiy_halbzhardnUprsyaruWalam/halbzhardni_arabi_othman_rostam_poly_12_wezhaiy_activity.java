/*
 * Lets the user read one fixed PDF either online in a WebView or offline after saving it to the
 * public Documents folder and handing it to an external PDF viewer. Pressing download runs
 * startDownload. When file_offline is already on disk, startDownload opens it; otherwise it hides
 * the buttons, shows the progress bar, enqueues a DownloadManager request and records its id in
 * downloadId. The onComplete receiver, registered only after the request is enqueued, reacts to
 * that id alone, brings the buttons back and calls view_offline_method. The storage button opens a
 * file-browser activity and sets storage_opened, which onRestart uses to show the buttons again on
 * return.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_halbzhardnUprsyaruWalam;

import android.annotation.SuppressLint;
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

import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.Sd__card_mp3__Activity;

import java.io.File;

public class halbzhardni_arabi_othman_rostam_poly_12_wezhaiy_activity extends AppCompatActivity {

    WebView webView;
    ProgressDialog pDialog;
    Button view_btn_online,download_btn,open_storage,view_current_downloaded_mp3_btn;

    /**
     * ViewURL is shown in the WebView for online reading. downloadURL uses the same file id in
     * direct-download form for DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1Dj3yvFCt3heDfPOTL4qkVAfOAVRDgyRm/view?usp=sharing";
    String downloadURL="https://drive.google.com/uc?export=download&id=1Dj3yvFCt3heDfPOTL4qkVAfOAVRDgyRm";

    /**
     * A bare file name with no directory. It serves as the DownloadManager destination name inside
     * Documents and, as a string, completes file_offline, so the download target and the existence
     * check always match.
     */
    File file=new File("هەڵبژاردنی عربی م.هێمن ساڵح بۆ پۆلی ١٢ی وێژەیی.pdf");
    String description="";
    /**
     * Full path of the downloaded copy: the external storage root joined with "/Documents/" and
     * the name above. Its existence chooses between opening and downloading.
     */
    File file_offline=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file );


    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Holds -1 until enqueue supplies a real id. Incoming broadcasts are compared against it, and
     * their EXTRA_DOWNLOAD_ID falls back to -1 when missing.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The completion broadcast fires for every download on the device, so anything other
            // than the id saved by startDownload is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // All four buttons hidden by startDownload are made visible, then the file is opened.
            // If nothing exists at file_offline, view_offline_method shows the not-exist toast
            // instead.
            view_offline_method();
        }
    };

    private com.facebook.ads.AdView adView;

    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);


        // Puts the window in fullscreen mode, hiding the status bar.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // The framework action bar may be absent under the theme in use, hence the null check
        // before hiding it.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }




        // Initialises the ad SDK before building the banner. The banner goes into
        // ad_view_container and is destroyed in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar =   findViewById(R.id.progressbar);
        // Invisible until a download has been enqueued.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn =findViewById(R.id.download_book_btn);
        view_btn_online =findViewById(R.id.view_btn);
        webView =   findViewById(R.id.webView);
        open_storage= findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn= findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });




        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires API 19 (KitKat) or newer, where Environment.DIRECTORY_DOCUMENTS, used
                // as the destination, is available. Below that the button does nothing.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden before loading. JavaScript is enabled right before
                // the load, the call the SetJavaScriptEnabled suppression on onCreate refers to.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(halbzhardni_arabi_othman_rostam_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_arabi_othman_rostam_poly_12_wezhaiy_activity.this);


                webView.loadUrl(ViewURL);
            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides three buttons and records storage_opened so onRestart can restore them
                // after the file browser returns. view_current_downloaded_mp3_btn is not touched
                // here or in onRestart.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(halbzhardni_arabi_othman_rostam_poly_12_wezhaiy_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Called when the stopped activity returns to the front. Only a return from the storage
     * button's activity restores the buttons, and resetting the flag keeps a later unrelated
     * restart from doing anything.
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
     * Hands file_offline to any app that handles application/pdf, passing a content URI from the
     * FileProvider authority rather than a raw path. A missing file only produces a toast.
     */
    public void view_offline_method(){

        File PDF_file =new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", PDF_file);

        if(PDF_file.exists()){
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // Gives the receiving viewer read access to the content URI for this intent.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName() );
            try {
                // With no PDF viewer installed, the exception is logged and the user gets no
                // further feedback.
                startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // The progress bar is hidden whether or not a viewer was found.
            progressBar.setVisibility(View.INVISIBLE);
        }else{
            Toast.makeText(halbzhardni_arabi_othman_rostam_poly_12_wezhaiy_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request is always built, but it is discarded when file_offline already exists and the
     * stored copy is opened instead, so a repeat tap after a finished download just reopens the
     * file. In the other branch the buttons stay hidden until onComplete shows them.
     */
    public void startDownload(String DownloadUrl) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(DownloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification visible during the download and after it finishes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(this,R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        }else{

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this,R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));
            // Accepts Wi-Fi or mobile data, so the download does not wait for Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Returns the id immediately while the transfer continues in the background, which is
            // why completion is handled in the receiver.
            downloadId = downloadManager.enqueue(request);


            // opens the PDF once the download manager reports completion
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after downloadId has been set, so each broadcast it receives is
                // checked against this download's id.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }



    @Override
    public void onBackPressed(){
        // Back always leads to the section's main list. FLAG_ACTIVITY_CLEAR_TOP removes activities
        // above an existing instance of it, and finish closes this one.
        Intent intent = new Intent(halbzhardni_arabi_othman_rostam_poly_12_wezhaiy_activity.this, poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner ad before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
