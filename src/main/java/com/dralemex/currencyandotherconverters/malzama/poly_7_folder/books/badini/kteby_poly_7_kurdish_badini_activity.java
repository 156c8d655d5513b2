/*
 * Lets the user read one PDF book in a WebView or keep a downloaded copy and open it in an outside
 * viewer. file holds the bare name, and file_offline joins it to the external Documents folder.
 * That path is checked by both startDownload and view_offline_method. A queued download's id is
 * kept in downloadId so that onComplete reacts only to its own broadcast, unlocks the buttons and
 * opens the file. The storage button sets storage_opened, and onRestart reads it to bring the
 * hidden buttons back.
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

public class kteby_poly_7_kurdish_badini_activity extends AppCompatActivity {


    ProgressDialog pDialog;

    /**
     * The first address opens the book in the WebView. The second is the direct-download form
     * passed to startDownload.
     */
    String ViewURL ="https://drive.google.com/file/d/14ZILJ0mO9n28-92nkh46QzndhVzWoG19/view?usp=drivesdk";
    String downloadURL ="https://drive.google.com/uc?export=download&id=14ZILJ0mO9n28-92nkh46QzndhVzWoG19";
    Button view_btn_online , download_btn;

    Button open_storage , view_current_downloaded_mp3_btn;



    WebView webView;
    /**
     * A relative name only. It is used as the DownloadManager subpath and as the tail of
     * file_offline, so it must be declared before file_offline.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u0627 \u0643\u0648\u0631\u062f\u0649.pdf");
   /**
    * Path tested for an existing copy: external storage root, "/Documents/", then the name. This
    * matches the public Documents destination set in startDownload.
    */
   File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file );
    private ProgressBar progressBar;
    private AdView adView;
    private final Handler handler = new Handler();
    /**
     * Tells onRestart whether the user is coming back from the storage screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        // Full-screen mode. The framework action bar, if there is one, is also hidden.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // ad
        AudienceNetworkAds.initialize(this);
        // The banner's placement id is read from resources. The banner is attached to
        // ad_view_container and then loaded.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        /// ad end



        progressBar = findViewById(R.id.progressbar);
        // Shown only while a download is running.
        progressBar.setVisibility(View.INVISIBLE);




        download_btn =  findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView =  findViewById(R.id.webView);
        open_storage =  findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the stored book directly, or shows a toast if it has not been downloaded yet.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               view_offline_method();
            }
        });




        // The click always goes through startDownload, which avoids a second download when the
        // file is present.
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    startDownload(downloadURL);


            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four buttons are hidden for the online view. JavaScript must be enabled
                // before loadUrl for the viewer page to work.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_7_kurdish_badini_activity.this, R.string.please_waite,Toast.LENGTH_SHORT).show();

                webView.getSettings().setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_7_kurdish_badini_activity.this);

                webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Raised just before leaving for the storage screen so that onRestart can undo the
                // hiding above.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_7_kurdish_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });



    }

    /**
     * When the flag is set, the three buttons hidden by the storage click come back and the flag
     * is reset. Other restarts change nothing.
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
     * Checks whether file_offline exists. If it does, it sends an ACTION_VIEW intent with the PDF
     * MIME type to whatever app handles it. If not, it shows the "not exist" toast.
     */
    public void view_offline_method(){

        // Create a file object with the path of the file
        File file = new File(String.valueOf(file_offline));

        // Builds a content URI through the provider authority, because handing a raw file URI to
        // another app is refused on Android 7 and later.
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", file);


        // Create an intent to open the file
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the viewer temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/pdf"); // Set the data type to "application/pdf"

            Log.d("thread, current= ", Thread.currentThread().getName());


            // A missing PDF viewer is caught and logged, so the screen stays open without
            // feedback.
            try {
                startActivity(intent);
            }catch (ActivityNotFoundException e){

                // Catch the exception if the app is not found
                Log.d("openPdfReaderApps", e.getMessage());
            }


            // Hides the progress bar in case a download just completed.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(kteby_poly_7_kurdish_badini_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }


    }
    /**
     * Opens the existing copy if present. Otherwise it queues the download, keeps its id and
     * registers onComplete.
     */
    public void startDownload(String url) {
        DownloadManager mManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);



        if(file_offline.exists()) {
            // file  exists

            Toast.makeText(kteby_poly_7_kurdish_badini_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        }else {
            // The buttons are hidden so no second request can be queued until onComplete brings
            // them back.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_poly_7_kurdish_badini_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            // Saves under the public Documents directory using the relative name in file. Both
            // Wi-Fi and mobile networks are allowed.
            request.setDescription(getString(R.string.description))
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));


            // Kept so onComplete can ignore downloads it did not start.
            downloadId = mManager.enqueue(request);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The broadcast arrives for any completed or failed download; onReceive ignores
                // other ids. The file check in view_offline_method decides whether the PDF opens.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 until a request is queued. After that it holds the id returned by DownloadManager.
     */
    private long downloadId = -1;

    /**
     * Handles download-complete broadcasts. If downloadId is 7, a broadcast for id 6 is dropped,
     * while id 7 unlocks all buttons and calls view_offline_method.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }


            // The toast and button restore happen whether the download succeeded or failed. A
            // failed download then ends in the "not exist" toast from view_offline_method.
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();



        }
    };



    /**
     * Sends the user to the Badini book list with CLEAR_TOP, so an existing instance of it is
     * brought forward. This screen is then finished.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(kteby_poly_7_kurdish_badini_activity.this, kteby_poly_7_badini_main_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
