/*
 * Gives one PDF book three routes: load its online page into the WebView, download it with
 * DownloadManager into the public Documents folder, or open the stored copy in an outside PDF
 * viewer through FileProvider. The bare file name in file is shared by the download destination
 * and by file_offline, so what startDownload writes is exactly what view_offline_method opens.
 * downloadId links each enqueue call to the completion receiver, which brings the buttons back and
 * opens the file. storage_opened links the storage button to onRestart, which restores the hidden
 * buttons on return.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_wezhaiy_folder.books.arabi;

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

public class kteby_10_wezhaiy_jugrafia_arabic_activity extends AppCompatActivity {

    Button download_btn,open_storage,view_btn_online,view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    WebView webView;
    private ProgressBar progressBar;
    String ViewURL = "https://drive.google.com/file/d/1J0ImZa01tfk1EJF1rchRhp2ip0i0TbUu/view?usp=drivesdk";//link to view the book online
    String downloadURL = "https://drive.google.com/uc?export=download&id=1J0ImZa01tfk1EJF1rchRhp2ip0i0TbUu";//link to download the book
    /**
     * Relative File used only as a name: its string form is appended to the Documents path in
     * file_offline and passed as the subpath in startDownload, so both resolve to the same file.
     */
    File file = new File("\u06a9\u062a\u06ce\u0628\u06cc \u062c\u0648\u06af\u0631\u0627\u0641\u06cc\u0627 10\u0640\u06cc \u0648\u06ce\u0698\u06d5\u06cc\u06cc \u0628\u06d5\u0632\u0645\u0627\u0646\u06cc \u0639\u06d5\u0631\u06d5\u0628\u06cc.pdf");
    String description = "";

    /**
     * Built once at field init from external storage root plus "/Documents/" plus the name,
     * matching where DIRECTORY_DOCUMENTS puts the download; renaming file moves both.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private AdView adView;
    /**
     * Set true only by the storage button; onRestart reads and clears it so the buttons are
     * restored once, and only after that trip.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // getActionBar returns the platform action bar, which may be absent here, hence the null
        // check before hiding.
        ActionBar ab = kteby_10_wezhaiy_jugrafia_arabic_activity.this.getActionBar();
        if (ab != null) {
            ab.hide();
        }

        // The ad SDK is initialised before the banner is built, added to its container and told to
        // load.
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden until startDownload shows it; the completion receiver or
        // view_offline_method hides it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);

        // Opens the already stored PDF through view_offline_method, which shows a toast if the
        // file is not there.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below KitKat the click does nothing, since startDownload is only reached inside
                // this check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //if build is kitkat or above
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden before the online page loads, and this handler never
                // shows them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_10_wezhaiy_jugrafia_arabic_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                //view the book online
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_10_wezhaiy_jugrafia_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only three buttons are hidden here; the flag set next tells onRestart to show
                // the same three again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent intent = new Intent(kteby_10_wezhaiy_jugrafia_arabic_activity.this,
                        Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }//on create end

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after other trips away from this screen, so the flag limits the
        // restore to the storage route.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method(){ //method to call to view offline pdf file downloaded
        // getUriForFile needs the "goran.app.provider" authority declared with a root covering
        // Documents, otherwise it throws, and it is called before the existence check.
        File file = new File(String.valueOf(file_offline));
        Uri path = FileProvider.getUriForFile(this,"goran.app.provider",file);
        if (file.exists()) {
            // open the pdf in the native pdf reader
            Intent pdfOpenIntent = new Intent(Intent.ACTION_VIEW);
            // Without this grant the viewer app could not read the content URI it is given.
            pdfOpenIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            pdfOpenIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            // If no app handles application/pdf, the exception is only logged; the progress bar is
            // hidden either way.
            try {
                startActivity(pdfOpenIntent);
            } catch (ActivityNotFoundException activityNotFoundException) {
                Log.d("openPdfReaderApps", activityNotFoundException.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(kteby_10_wezhaiy_jugrafia_arabic_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }//end view_offline_method

    //download manager to download the pdf file
    public void startDownload(String Link) {
        DownloadManager downloadManager;
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(Link);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy skips the download: a toast, then the file is opened, and the request
        // built above is never enqueued.
        if (file_offline.exists()){
            Toast.makeText(kteby_10_wezhaiy_jugrafia_arabic_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else {

            // Buttons are hidden and the progress bar shown until the completion receiver reverses
            // both.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(kteby_10_wezhaiy_jugrafia_arabic_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Either mobile data or Wi-Fi may carry the download.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is stored before the receiver is registered, so any broadcast it sees is
            // compared against this download.
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        } //else close
    }//end startDownload

    /**
     * Stays -1 until the first enqueue; the receiver is registered only after enqueue, so a
     * broadcast without the extra (default -1) never matches a real id.
     */
    private long downloadId = -1;

    /**
     * The filter matches every completed download on the device; the id returned by enqueue is
     * compared, and other downloads are ignored.
     */
    BroadcastReceiver onComplete=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            // Restores all four buttons, including the one the storage route leaves alone, then
            // opens the new file.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    //back
    @Override
    public void onBackPressed() {
        // Returns explicitly to the Arabic books list; CLEAR_TOP drops any activities above that
        // list if it is already in the task, and finish removes this one.
        Intent back = new Intent(kteby_10_wezhaiy_jugrafia_arabic_activity.this, kteby_10_wezhaiy_arabic_main_activity.class);
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(back);
        finish();
    }



    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy so the ad view is released with the
        // activity.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
