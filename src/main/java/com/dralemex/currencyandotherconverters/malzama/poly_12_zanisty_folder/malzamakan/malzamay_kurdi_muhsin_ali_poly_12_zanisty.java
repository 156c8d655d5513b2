/*
 * Offers one PDF three ways: online through the embedded WebView, by a DownloadManager download
 * into the public Documents folder, or from a saved copy handed to an external PDF viewer. The
 * download button runs startDownload, which either opens an existing copy or enqueues the file and
 * registers onComplete. onComplete matches the stored id, restores the buttons and calls
 * view_offline_method. file_offline mirrors the download destination, so both existence checks see
 * the downloaded file. Back presses return to the list activity rather than the previous screen.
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

public class malzamay_kurdi_muhsin_ali_poly_12_zanisty extends AppCompatActivity {
    WebView webView;
    private ProgressBar progressBar;
    Button download_btn, view_btn_online, open_storage, view_current_downloaded_mp3_btn;

    /**
     * The view link opens the online page in the WebView. The download link uses the same file id
     * in direct-download form, and it is the one passed to DownloadManager.
     */
    String ViewURL = "https://drive.google.com/file/d/1Tka8d81X7rePKrKfJVWifIaKGtu6PznK/view?usp=sharing";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1Tka8d81X7rePKrKfJVWifIaKGtu6PznK";
    /**
     * Only a file name, with no directory. It is used both as the download file name and as the
     * last part of file_offline, so the two stay in step.
     */
    File file = new File("کوردی نموونە بۆ پۆلی ١٢ی زانستی.pdf");
    ProgressDialog pDialog;
    String description = "";
    /**
     * Expands to <external storage>/Documents/<name>, which matches where the download request
     * saves the file.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private final Handler handler = new Handler();
    private AdView adView;

    /**
     * Records that the storage activity was launched from here, so that onRestart knows to show
     * the buttons again.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_FULLSCREEN );
        //hide action bar
        ActionBar ab = getActionBar();
        if (ab != null) {
            ab.hide();
        }
        // facebook ad
        AudienceNetworkAds.initialize(this);
        // The placement id is read from resources, and the view is destroyed in onDestroy.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Shown only while a download is running.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn= (Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the downloaded copy; if none exists yet, view_offline_method shows the
        // pdf_not_exist toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });
        // download offline listener
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guarded to API 19 and above, where DIRECTORY_DOCUMENTS is available; on older
                // releases the tap is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        // view online pdf
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so that the WebView page is what the user sees.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_kurdi_muhsin_ali_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is switched on before the first load, so it applies to the page being
                // opened.
                webView.getSettings().setJavaScriptEnabled(true); // enable javascript
                pDialog= new ProgressDialog(malzamay_kurdi_muhsin_ali_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mp3 button is left alone here, matching onRestart, which restores only these
                // three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;
                Intent i=new Intent(malzamay_kurdi_muhsin_ali_poly_12_zanisty.this,Sd__card_mp3__Activity.class);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Without the flag, any return to this screen would reveal buttons that the online view or
        // a running download had hidden.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    // view offline pdf

    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));
        // The URI comes from the FileProvider authority and is built before the existence check.
        // The viewer gets this content URI rather than a file path.
        Uri pdfUri = FileProvider.getUriForFile(this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the viewer read access to the content URI for this intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(pdfUri, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // A missing PDF viewer is only logged; the screen shows nothing to the user.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            // Hides the progress bar left visible by a download when called from onComplete.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    // download method

    public void startDownload(String videoUrl) {

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(videoUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // When the file is already saved, the download is skipped and the saved copy opens
        // instead. The request built above is then unused.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_kurdi_muhsin_ali_poly_12_zanisty.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            // Hiding the download button while the download runs prevents a second enqueue until
            // onComplete shows it again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_kurdi_muhsin_ali_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // The bare name under DIRECTORY_DOCUMENTS gives Documents/<name>, the path that
            // file_offline checks.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // Saved so that the receiver can match the completion broadcast for this download.
            downloadId = manager.enqueue(request);
            // Registered on every enqueue. The download id is checked, so only this download's
            // completion broadcast reopens the file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    /**
     * Starts at -1 and is replaced by each enqueue.
     */
    private long downloadId = -1;

    //open the pdf once the download has completed
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: with downloadId 57, a broadcast for download 42 returns early and leaves
            // the UI as it is.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Shows again every button hidden by startDownload, hides the bar, and opens the new
            // file.
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();

        }
    };

    /**
     * It starts the list activity instead.
     */
    @Override
    public void onBackPressed() {
        // Launches the list activity in place of the default back behavior.
        Intent startActivity = new Intent(this, poly_12_zanisty_malzamakan_activity.class);
        // With CLEAR_TOP, if the list activity is already in the task, the activities above it are
        // removed and that instance is brought forward.
        startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startActivity);
        // Ends this screen so that it is not left behind the list activity.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner ad's resources before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
