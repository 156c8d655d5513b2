/*
 * Shows one PDF study booklet and offers four actions: read it online in the WebView, download it
 * with DownloadManager, open the saved copy in a PDF viewer app, or go to a separate stored-files
 * screen. Downloading and offline opening share one location. startDownload saves into the public
 * Documents folder under the name held in file, and file_offline points at that same name beneath
 * the external storage root. If that file already exists, startDownload opens it and does not
 * download again. Otherwise it stores the queued id in downloadId and registers onComplete, which
 * restores the buttons and opens the file. Each action hides buttons, and either onComplete or
 * onRestart shows them again.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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

public class malzamay_adab_u_rawanbezhi_kurdi_shwan_ghazi_poly_12_zanisty extends AppCompatActivity {

    Button download_btn;
    Button open_storage , view_current_downloaded_mp3_btn;
    Button view_btn_online;
    WebView webView;
    /**
     * Page loaded into the WebView by the view-online button; downloadURL below is what
     * startDownload queues.
     */
    String ViewURL= "https://drive.google.com/file/d/1R2iQFMkXWnmfOHnTQPKKqJ83xpUK3kUG/view?usp=sharing";
    String downloadURL= "https://drive.google.com/uc?export=download&id=1R2iQFMkXWnmfOHnTQPKKqJ83xpUK3kUG";
    /**
     * Holds only a bare file name with no folder; String.valueOf(file) and the string
     * concatenation below both yield just that name.
     */
    File file = new File("مەلزەمەی ڕێزمانی کوردی م.ئاراس کەریم.pdf");
    String description ="";
    /**
     * Built once when the activity object is created, as storage root + "/Documents/" + name. This
     * matches the DIRECTORY_DOCUMENTS destination set in startDownload, so the existence checks
     * and the viewer look where the download writes.
     */
    File file_offline =new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);

    private final Handler handler = new Handler();


    // Facebook banner ad
    private AdView adView;
    private   ProgressBar progressBar;

    ProgressDialog pDialog;

    /**
     * Set true only by the open-storage button, so onRestart restores buttons after coming back
     * from that screen and not after other pauses such as returning from the PDF viewer.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);

        // to make activity full screen
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // to Hide action bar
        ActionBar actionbar= getActionBar();
        // getActionBar returns the framework action bar, which can be null under an AppCompat
        // theme, so it is checked before hiding.
        if(actionbar!=null){
            actionbar.hide();
        }

        // facebook banner
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);

        // The banner is attached to its container before loadAd so the loaded ad has a place to
        // render.
        adContainer.addView(adView);
        adView.loadAd();


        progressBar= (ProgressBar)findViewById(R.id.progressbar);
        // Hidden at start; startDownload shows it while a download is queued, and onComplete or
        // view_offline_method hide it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn= (Button)findViewById(R.id.download_book_btn);
        view_btn_online= (Button)findViewById(R.id.view_btn);
        webView= (WebView)findViewById(R.id.webView);
        open_storage = (Button)findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=  (Button)findViewById(R.id.view_current_downloaded_mp3_btn);



        // Opens an already saved copy without any network use; if nothing is saved,
        // view_offline_method shows the pdf_not_exist toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startDownload uses Environment.DIRECTORY_DOCUMENTS, which exists from API 19
                // (KitKat), so on older devices a tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        // Set up the button's click listener


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"NewApi", "SetJavaScriptEnabled", "WrongViewCast"})
            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_adab_u_rawanbezhi_kurdi_shwan_ghazi_poly_12_zanisty.this,R.string.please_waite,Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before loadUrl so the setting applies to this page
                // load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_adab_u_rawanbezhi_kurdi_shwan_ghazi_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }

        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides three buttons and leaves the view-downloaded one visible; onRestart shows
                // exactly these three again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent go_pdfstorage_list_activiyt;
                go_pdfstorage_list_activiyt = new Intent(malzamay_adab_u_rawanbezhi_kurdi_shwan_ghazi_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(go_pdfstorage_list_activiyt);
            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            // Cleared so that later restarts, which did not come from the storage screen, leave
            // visibility unchanged.
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    // Open the downloaded file offline
    @SuppressLint("WrongConstant")
    public void view_offline_method(){
        File file_location = new File(String.valueOf(file_offline));
        Uri uri = FileProvider.getUriForFile(
                malzamay_adab_u_rawanbezhi_kurdi_shwan_ghazi_poly_12_zanisty.this,
                "goran.app.provider",
                file_location);


        if (file_location.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Gives the receiving viewer temporary read access to the content URI; without it the
            // viewer could not open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                // When no installed app handles application/pdf, startActivity throws
                // ActivityNotFoundException, which is only logged; the progress bar is still
                // hidden afterwards.
                startActivity(intent);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());

            }

            // hide the progress bar
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Stays -1 until enqueue returns a real id, and -1 is also the fallback read when a broadcast
     * carries no id extra.
     */
    private long downloadId = -1;

    /**
     * ACTION_DOWNLOAD_COMPLETE is sent for every finished download, failed ones included, and
     * onReceive ignores any whose id is not this screen's. If the file is not on disk,
     * view_offline_method shows the not-exist toast instead.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // Example: this screen queued id 42 and some other download with id 43 finishes; 43 !=
            // 42, so the broadcast is ignored.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void startDownload(String Url){
        DownloadManager downloadManager= (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);


        Uri uri=Uri.parse(Url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Checked before anything is queued, so an existing copy is opened instead of being
        // downloaded again; the request built above is then never used.
        if(file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist,Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else{
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite,Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // The flags are OR-ed, so the download may run over either Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS	, String.valueOf(file));
            // enqueue returns the id that onComplete compares against.
            downloadId = downloadManager.enqueue(request);
            // when download completed
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered only after downloadId is set, so the first completion broadcast is
                // compared with the real id.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * Back opens the folder list as a new activity.
     */
    @Override
    public void onBackPressed() {
        Intent next_view_folder;
        next_view_folder = new Intent(malzamay_adab_u_rawanbezhi_kurdi_shwan_ghazi_poly_12_zanisty.this, poly_12_zanisty_malzamakan_activity.class);
        // CLEAR_TOP brings an existing folder screen in this task to the front and removes the
        // screens above it rather than stacking a copy; finish then closes this screen as well.
        next_view_folder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(next_view_folder);
        finish();

    }








    @Override
    protected void onDestroy() {
        // adView is null if onCreate stopped before creating it; the ad is released before the
        // activity itself is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
