/*
 * Shows one fixed PDF either online inside a WebView or by downloading it into the public
 * Documents folder and opening it in an external PDF viewer. The download button calls
 * startDownload. If file_offline already exists, startDownload opens that copy; otherwise it hides
 * the buttons, shows the progress bar and enqueues a DownloadManager request whose id is kept in
 * downloadId. The onComplete receiver, registered after enqueueing, matches that id, restores the
 * buttons and calls view_offline_method. The storage button starts a file-browser activity and
 * sets storage_opened, so that onRestart can show the hidden buttons again when the user comes
 * back.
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

public class halbzhardni_arabi_anwar_othman_poly_12_wezhaiy_activity extends AppCompatActivity {

    WebView webView;
    ProgressDialog pDialog;
    Button view_btn_online,download_btn,open_storage,view_current_downloaded_mp3_btn;

    /**
     * ViewURL is loaded into the WebView for online reading. downloadURL carries the same file id
     * in direct-download form and is handed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1aSdzDtqIaaHb0WeWlgijZD7vu34u3QLd/view?usp=sharing";
    String downloadURL="https://drive.google.com/uc?export=download&id=1aSdzDtqIaaHb0WeWlgijZD7vu34u3QLd";

    /**
     * Holds only a relative name. It becomes the DownloadManager destination name under Documents
     * and, through its string form, part of file_offline, so both places always refer to the same
     * file.
     */
    File file=new File("هەڵبژاردنی عربی م.دلێر کەریم بۆ پۆلی ١٢ی وێژەیی.pdf");
    String description="";
    /**
     * Absolute path where the download lands: the external storage root, then "/Documents/", then
     * the name above. Whether this file exists decides between downloading and opening.
     */
    File file_offline=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file );


    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Stays -1 until enqueue returns a real id. The receiver compares each broadcast's
     * EXTRA_DOWNLOAD_ID with this value, and that extra also defaults to -1 when it is absent.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // ACTION_DOWNLOAD_COMPLETE is broadcast for every finished download on the device, so
            // only the id stored by startDownload is acted on.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Brings back all four buttons that startDownload hid, then opens the result. If no
            // file is present at file_offline, view_offline_method shows the not-exist toast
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


        // Requests a fullscreen window, which hides the status bar.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // getActionBar returns the framework action bar, which the theme may not provide, so null
        // is checked before hiding it.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }




        // The ad SDK is initialised before the banner is created. The banner is placed in
        // ad_view_container and released in onDestroy.
        AudienceNetworkAds.initialize(this);
        adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar =   findViewById(R.id.progressbar);
        // Hidden until a download is actually enqueued.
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
                // Downloads start only on API 19 (KitKat) or newer, the level where
                // Environment.DIRECTORY_DOCUMENTS, used for the destination, exists. On older
                // devices the tap does nothing.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides all four buttons before the page loads. JavaScript is switched on just
                // before the load, which is what the SetJavaScriptEnabled suppression on onCreate
                // covers.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(halbzhardni_arabi_anwar_othman_poly_12_wezhaiy_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(halbzhardni_arabi_anwar_othman_poly_12_wezhaiy_activity.this);


                webView.loadUrl(ViewURL);
            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three buttons are hidden and storage_opened is set, so onRestart knows the user
                // left for the file browser. view_current_downloaded_mp3_btn is left untouched
                // here, and onRestart does not touch it either.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(halbzhardni_arabi_anwar_othman_poly_12_wezhaiy_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Runs when the stopped activity comes back to the front. Buttons are restored only after a
     * visit started by the storage button, and clearing the flag means a later unrelated restart
     * changes nothing.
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
     * Opens file_offline in whichever app handles application/pdf. The file is passed as a content
     * URI from the FileProvider authority instead of as a file path. When the file is absent, only
     * a toast is shown.
     */
    public void view_offline_method(){

        File PDF_file =new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", PDF_file);

        if(PDF_file.exists()){
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            // Lets the receiving viewer read the content URI for this intent.
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ",Thread.currentThread().getName() );
            try {
                // If no PDF viewer is installed, the exception is only logged and the user sees
                // nothing further.
                startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar whether or not a viewer was found.
            progressBar.setVisibility(View.INVISIBLE);
        }else{
            Toast.makeText(halbzhardni_arabi_anwar_othman_poly_12_wezhaiy_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request is built first, but when file_offline already exists it is dropped and the
     * existing copy is opened, so tapping download again after a finished download reopens the
     * file instead of fetching it again. Otherwise the buttons stay hidden until onComplete
     * restores them.
     */
    public void startDownload(String DownloadUrl) {

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(DownloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification is shown while the download runs and stays after it completes.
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
            // Both Wi-Fi and mobile data are allowed, so the download does not wait for Wi-Fi.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // enqueue returns the id at once while the file arrives later, which is why the result
            // is handled in the receiver.
            downloadId = downloadManager.enqueue(request);


            // opens the PDF once the download manager reports completion
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after downloadId holds the new id, so the receiver matches
                // broadcasts against this download.
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }



    @Override
    public void onBackPressed(){
        // Back always goes to the section's main list. FLAG_ACTIVITY_CLEAR_TOP drops any
        // activities above an existing instance of it, and finish removes this one.
        Intent intent = new Intent(halbzhardni_arabi_anwar_othman_poly_12_wezhaiy_activity.this, poly_12_wezhaiy_halbzhardnUprsyaruWalam_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner ad before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
