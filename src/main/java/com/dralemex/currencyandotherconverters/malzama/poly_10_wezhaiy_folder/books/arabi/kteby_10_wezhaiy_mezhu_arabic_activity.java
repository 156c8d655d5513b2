/*
 * Offers one PDF book three ways: as a web page in the embedded WebView, as a DownloadManager
 * download into the public Documents folder, or as a saved copy opened in an external PDF viewer.
 * onCreate wires four buttons. The download and online handlers hide them, and the completion
 * receiver shows them again and opens the file via view_offline_method. The file name is kept in
 * file and joined to the Documents path in file_offline, so the download destination and the
 * offline lookup always agree. storage_opened lets onRestart restore the buttons after the user
 * returns from the storage screen.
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

public class kteby_10_wezhaiy_mezhu_arabic_activity extends AppCompatActivity {
    private AdView adView;
    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;;
    ProgressDialog pDialog;
    WebView webView;
    /**
     * Both links carry the same id string: the first is shown as a page in the WebView, the second
     * is fetched directly by DownloadManager.
     */
    String ViewURL= "https://drive.google.com/file/d/1J1DKLaQm7vASFTZGVXj2SbLqIQUn6cdD/view?usp=drivesdk";
    String downloadURL="https://drive.google.com/uc?export=download&id=1J1DKLaQm7vASFTZGVXj2SbLqIQUn6cdD";
    /**
     * Only its name is used: String.valueOf(file) gives the bare file name, used as the download
     * destination name and appended to the Documents path below.
     */
    File file=new File("کتێبی کیمیا پۆلی 10ـی وێژەیی بەزمانی عەرەبی.pdf");
    /**
     * Evaluated once at construction from the external storage root; for example, root
     * /storage/emulated/0 gives /storage/emulated/0/Documents/<name>, the location
     * DIRECTORY_DOCUMENTS resolves to for the download.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();

    /**
     * Marks that the storage screen was launched, so onRestart restores the buttons only after a
     * return from it.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must be present in this layout, since a null view would make
        // the listener and visibility calls throw.
        setContentView(R.layout.view_download);

        webView= findViewById(R.id.webView);



        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);



        // Hide the action bar
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //facebook ads

        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();


        progressBar = findViewById(R.id.progressbar);
        // Visible only while a download is running; the receiver and a local open hide it again.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);

        view_btn_online = findViewById(R.id.view_btn);

        webView= findViewById(R.id.webView);

        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                view_offline_method();

            }

        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Unlike the sibling book screens, no SDK check guards this call, so a
                    // download is queued on every version.
                    String url=downloadURL;
                    startDownload(url);

            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_10_wezhaiy_mezhu_arabic_activity.this,R.string.please_waite,Toast.LENGTH_SHORT).show();
                // Enabled before loadUrl so the page being loaded runs with JavaScript.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_10_wezhaiy_mezhu_arabic_activity.this);
                webView.loadUrl(ViewURL);
            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Must be set before startActivity, because onRestart reads it when this activity
                // comes back to the front.
                storage_opened = true;
                Intent intent = new Intent(kteby_10_wezhaiy_mezhu_arabic_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores the three buttons the storage handler hid, then clears the flag so other
        // restarts leave visibility unchanged.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands the saved PDF to an external viewer through a FileProvider content URI with a read
     * grant, since another app cannot be given a raw file path. A missing file gives a toast, and
     * a missing viewer is logged without leaving the screen.
     */
    public void view_offline_method(){
        Uri uri;
        final  File file=new File(String.valueOf(file_offline)); //path of local file save

        // Computed before the existence check; getUriForFile throws IllegalArgumentException if
        // the authority does not match a declared provider or the path is outside its configured
        // roots.
        uri = FileProvider.getUriForFile(this,"goran.app.provider",file);
        if(file.exists()){
            Intent intentUrl =new Intent(Intent.ACTION_VIEW);
            intentUrl.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentUrl.setDataAndType(uri,"application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());
            try {
                startActivity(intentUrl);

            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Runs whether or not startActivity succeeded.
            progressBar.setVisibility(View.INVISIBLE);
        }     else{
            Toast.makeText(this,R.string.pdf_not_exist,Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * A copy already in Documents is opened at once and nothing is queued, so repeated presses
     * never download twice. Otherwise the buttons are hidden, the progress bar is shown, a request
     * for Wi-Fi or mobile data is queued, and its id is saved for the receiver.
     */
    public void startDownload(String url) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification after completion so the file can also be opened from it.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        if (file_offline.exists()) {
            Toast.makeText(this,R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            downloadId = downloadManager.enqueue(request);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after enqueue has set downloadId; every queued request registers the
                // receiver once more.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }


    }

    /**
     * -1 until the first enqueue, matching the default the receiver reads when a broadcast carries
     * no id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast for another download is skipped; for example, downloadId 7 and an
            // incoming id of 6 returns without changing the UI.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(context,R.string.finished,Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            // The completion broadcast also follows a failed download; then no file exists and the
            // not-exist toast appears instead of a viewer.
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed()
    {
        // CLEAR_TOP brings back an existing instance of the book list screen and removes
        // activities above it; finish closes this screen in any case.
        startActivity(new Intent(kteby_10_wezhaiy_mezhu_arabic_activity.this, kteby_10_wezhaiy_arabic_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();

    }

    @Override
    protected void onDestroy() {
        // The ad view is destroyed before the superclass teardown runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
