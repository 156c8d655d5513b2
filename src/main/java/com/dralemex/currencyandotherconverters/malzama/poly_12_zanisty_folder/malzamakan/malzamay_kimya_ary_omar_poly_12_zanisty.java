/*
 * Offers one PDF in three ways: viewing it online in the embedded WebView, downloading it with the
 * system DownloadManager into the public Documents folder, and opening the local copy in an
 * external PDF app. A fourth button opens a separate storage screen. startDownload skips the
 * network when the file already exists. Otherwise it saves the returned id in downloadId and
 * registers onComplete, which matches that id, shows the buttons again and calls
 * view_offline_method. The storage_opened flag links the storage button to onRestart, which shows
 * the hidden buttons again when the user comes back.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_zanisty_folder.malzamakan;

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

public class malzamay_kimya_ary_omar_poly_12_zanisty extends AppCompatActivity {


    /**
     * Buttons hide one another while an action runs, and the listeners, onRestart and onComplete
     * show them again in different combinations.
     */
    Button download_btn,open_storage,view_btn_online,view_current_downloaded_mp3_btn;
    WebView webView;

    /**
     * Loaded into the WebView for online viewing, while downloadURL is given to DownloadManager as
     * the direct file source.
     */
    String ViewURL="https://drive.google.com/file/d/EXAMPLE_FILE_ID_A/view?usp=sharing";
    String downloadURL="https://drive.google.com/uc?export=download&id=EXAMPLE_FILE_ID_A";
    /**
     * A relative File holding only the file name. Its string form names both the download
     * destination and the local copy, so the two always refer to the same file.
     */
    File file=new File("کیمیا دانا نموونە بۆ پۆلی ١٢ی زانستی.pdf");
    String description="";
    /**
     * Built as the external storage root, then /Documents/, then the name.
     * Environment.DIRECTORY_DOCUMENTS is "Documents", so this matches where startDownload tells
     * DownloadManager to save. Every existence check reads this path.
     */
    File file_offline=new File(Environment.getExternalStorageDirectory()+"/Documents/"+file);
    private final Handler handler = new Handler();
    ProgressDialog pDialog;

    private ProgressBar progressBar;
    private com.facebook.ads.AdView adView;

    /**
     * Set by the storage button and cleared in onRestart, so the buttons come back only after a
     * visit to the storage screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);


        webView = (WebView) findViewById(R.id.webView);

        {
            // Hides the status bar for this screen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

            // getActionBar returns the framework action bar, which can be null under an AppCompat
            // theme, hence the guard.
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }

            // The ad SDK is initialized before the banner is created. The banner goes into its
            // container first and then loads, so it appears once the ad arrives.
            AudienceNetworkAds.initialize(this);
            adView = new com.facebook.ads.AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
            FrameLayout adContainer = findViewById(R.id.ad_view_container);
            adContainer.addView(adView);
            adView.loadAd();



        }


        // The progress bar stays hidden until a download is actually enqueued.
        progressBar =findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);


        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On releases below KitKat this tap does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);

                }
            }
        });



        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four buttons are hidden before the page loads, and this listener never shows
                // them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_kimya_ary_omar_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();


                // JavaScript is enabled before loadUrl so the page's scripts run on the first
                // load.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog=new ProgressDialog(malzamay_kimya_ary_omar_poly_12_zanisty.this);



                webView.loadUrl(ViewURL);

            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // view_current_downloaded_mp3_btn is left visible here, and onRestart shows only
                // these three again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;


                Intent goto_all_downloadActivity= new Intent (malzamay_kimya_ary_omar_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(goto_all_downloadActivity);


            }
        });




    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity comes back from being stopped, for example after Back
        // on the storage screen. The flag is cleared so later restarts leave the buttons as they
        // are.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }



    public void view_offline_method(){

        // A fresh File on the same path as file_offline.
        File file = new File(file_offline+"");
        // FileProvider turns the path into a content Uri that another app can read. The authority
        // string has to match a provider declared for the app.
        Uri path = FileProvider.getUriForFile(malzamay_kimya_ary_omar_poly_12_zanisty.this, "goran.app.provider", file);

        if(file.exists())
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Without this read grant, the receiving app could not open the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());



            // If no app handles application/pdf, the exception is only logged and the user sees no
            // message.
            try {

                startActivity(intent);

            }catch (ActivityNotFoundException e){

                Log.d("openPdfReaderApps", e.getMessage());


            }
            // Hides the bar shown by startDownload, since this method also runs when a download
            // completes.
            progressBar.setVisibility(View.INVISIBLE);

        }
        else
        {
            // Reached when the user asks to open the local copy before it has been downloaded.
            Toast.makeText(malzamay_kimya_ary_omar_poly_12_zanisty.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * -1 until enqueue returns a real id. The receiver is registered only after that assignment.
     */
    private long downloadId = -1;

    /**
     * Reacts to the completion of this screen's download. view_offline_method rechecks the
     * file and shows a toast if the file is absent.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver()
    {
        public void onReceive(Context ctxt, Intent intent)
        {
            // Each completion broadcast carries its own id. If enqueue returned 42, a broadcast
            // for id 17 from some other download returns here without touching the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }

            // Hides the progress bar and shows all four buttons, undoing what startDownload did,
            // then tries to open the new file.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();


        }
    };

    public void startDownload(String downloadURL) {
        DownloadManager mgr = (DownloadManager)this.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(

                downloadUri);

        // The system notification stays visible while the file downloads and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);




        // An existing local copy is opened straight away instead of being downloaded again.
        if(file_offline.exists()){
            Toast.makeText(malzamay_kimya_ary_omar_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();




        }else {



            // Hides every button during the download, so no second download can be started from
            // this screen until onComplete shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);


            Toast.makeText(malzamay_kimya_ary_omar_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();



            // Allows mobile and Wi-Fi networks and saves to the public Documents directory under
            // the name held in file, which is the same path as file_offline.
            request.setDescription(getString(R.string.description))
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                            | DownloadManager.Request.NETWORK_WIFI)

                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS,

                            String.valueOf(file));


            // enqueue returns the id that onComplete compares against.
            downloadId = mgr.enqueue(request);

            // Registered after downloadId is assigned, so the id check in onComplete compares
            // against this download.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete,

                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    @Override
    public void onBackPressed()
    {

        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent goto_previous_activity = new Intent(malzamay_kimya_ary_omar_poly_12_zanisty.this, poly_12_zanisty_malzamakan_activity.class);
        goto_previous_activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goto_previous_activity);
        finish();

    }


    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so its resources are released together
        // with the activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
