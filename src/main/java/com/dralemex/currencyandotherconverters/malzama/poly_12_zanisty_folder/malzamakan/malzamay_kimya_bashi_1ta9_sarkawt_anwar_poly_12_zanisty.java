/*
 * Lets the user read one PDF booklet on its Drive page inside a WebView, download it with the
 * system DownloadManager into the public Documents folder, open the saved copy in an outside PDF
 * app, or move to the storage browser screen, with a banner ad in its own container. onCreate
 * wires the four buttons to these paths. startDownload hides the buttons, enqueues the request and
 * registers onComplete, which checks the finished id against downloadId, shows the buttons again
 * and calls view_offline_method. The download destination and the offline check both come from the
 * same file name, so they point at one path. storage_opened carries state from the storage button
 * to onRestart.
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

public class malzamay_kimya_bashi_1ta9_sarkawt_anwar_poly_12_zanisty extends AppCompatActivity {

    /**
     * Loaded into the WebView by the online-view button; it shares its file id with downloadURL,
     * so pointing this screen at another booklet means changing both.
     */
    String ViewURL = "https://drive.google.com/file/d/1FuDv_8vOfcaFh82OB5uzkmsg-hBNZ5pq/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1FuDv_8vOfcaFh82OB5uzkmsg-hBNZ5pq";
    /**
     * Only a bare name, never opened by itself; it is the sub-path under Documents for both the
     * download destination and file_offline.
     */
    File file = new File("مەلزەمەی کیمیا بەشی 1 تا 9 م.نموونە.pdf");
    String description = "";
    /**
     * Absolute path of the saved copy, built as external storage root + "/Documents/" + the name
     * above; its existence decides whether startDownload downloads or opens.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    WebView webView;
    private ProgressBar progressBar;
    ProgressDialog pDialog;
    private final Handler handler = new Handler();
    private AdView adView;

    Button download_btn, view_btn_online, open_storage , view_current_downloaded_mp3_btn;

    /**
     * Set only by the storage button, so onRestart restores buttons after coming back from that
     * screen and not after other restarts.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        /** This Row on below makes to hide top bar on top of an app **/
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        /** This Row on below makes to hide action bar below top bar on top of an app **/
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        //facebook banner creator
        AudienceNetworkAds.initialize(this);

        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Hidden until a download is queued; startDownload shows it, and onComplete and
        // view_offline_method hide it again.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);

        open_storage = (Button) findViewById(R.id.open_book_storage);

        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        /** This Block of code is for downloading the PDF and opening the downloaded copy **/

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 19 the click does nothing, which matches the same check around the
                // receiver registration in startDownload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        /** This Block of Code is for viewing online PDF file on goegle drive **/

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four buttons are hidden so they do not cover the WebView page; this handler
                // does not show them again.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_kimya_bashi_1ta9_sarkawt_anwar_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_kimya_bashi_1ta9_sarkawt_anwar_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });

        /** the 'open_storage' button hides the buttons and opens the storage browser activity **/

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Only three buttons are hidden here, with view_current_downloaded_mp3_btn left
                // visible, which is why onRestart restores just those three.
                storage_opened = true;
                Intent t = new Intent(malzamay_kimya_bashi_1ta9_sarkawt_anwar_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(t);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared first, so a later restart that did not come from the storage screen
        // leaves visibility alone.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method() {
        File file = new File(String.valueOf(file_offline));

        // The content URI is built before the existence check, and the authority string must match
        // a provider the app declares for the lookup to succeed.
        Uri apkURI = FileProvider.getUriForFile( this, "goran.app.provider", file);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // The viewer receives a content URI instead of a file path, so it needs this read
            // grant to open it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkURI, "application/pdf");

            Log.d("thread, current= ", Thread.currentThread().getName());

            // If no installed app handles PDFs, the failure is only logged and the user sees
            // nothing.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Clears the progress bar left from a download, since this method is also the last
            // step of onComplete.
            progressBar.setVisibility(View.INVISIBLE);

        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    public void startDownload(String songUrl) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(songUrl);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //finding file made procedure
        if (file_offline.exists()) {
            // An existing copy is opened instead of downloaded again, so only removing the file
            // from Documents leads to a fresh download.
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {

            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();

            //will not go to only wifi, allows mobile network as well in exchange
            request.setDescription(getString(R.string.description));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            // Saves under the same name file_offline ends with, so after completion
            // view_offline_method finds exactly this file.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can skip completion broadcasts for other
            // downloads.
            downloadId = downloadManager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registration comes after enqueue has set downloadId, so the receiver never
                // compares against the starting -1.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * -1 means nothing has been queued from this screen yet; it is also the default read when a
     * broadcast carries no id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context c, Intent i) {
            // Example: if a download with id 57 finishes while this screen queued 58, the
            // broadcast returns here unchanged.
            if (i.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(c, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        Intent intent_back = new Intent(malzamay_kimya_bashi_1ta9_sarkawt_anwar_poly_12_zanisty.this, poly_12_zanisty_malzamakan_activity.class);
        intent_back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent_back);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity's own teardown runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
