/*
 * Lets the user read one PDF book either online in the embedded WebView or offline from the public
 * Documents folder, with an Audience Network banner at the bottom. The download button passes a
 * request to the system DownloadManager, hides the buttons and shows the progress bar. When the
 * completion broadcast matches the stored downloadId, the buttons come back and the file is opened
 * through view_offline_method, the same path the offline button uses. file and file_offline must
 * name the same file, because the download destination is built from file while the existence
 * checks and opening use file_offline.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_10_zanisty_folder.books.badini;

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

public class kteby_poly_10_zanisty_kurdish_badini_activity extends AppCompatActivity {


    /**
     * Loaded into the WebView by the online view button; downloadURL carries the same file id but
     * asks for a direct download.
     */
    String ViewURL = "https://drive.google.com/file/d/19tZwWhPTNNPtG_5_Foev7fvkA7HKzaod/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=19tZwWhPTNNPtG_5_Foev7fvkA7HKzaod";
    /**
     * A relative name only; its string form is both the download's file name under Documents and
     * the tail of file_offline.
     */
    File file = new File("کتێبا كوردى.pdf");

    /**
     * Absolute path on primary external storage where the downloaded copy ends up; startDownload
     * and view_offline_method test its existence to choose between downloading and opening.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    Button download_btn, view_btn_online, open_storage , view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;
    WebView webView;
    private AdView adView;

    private ProgressBar progressBar;
    private final Handler handler = new Handler();


    /**
     * Set only when the storage screen is launched, so onRestart restores the buttons after that
     * trip and not after other returns to this screen.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // The framework action bar may be null, so it is hidden only when present.
        ActionBar toolbar = getActionBar();
        if (toolbar != null) {
            toolbar.hide();
        }

        // The SDK is initialised before the banner is built, added to ad_view_container and
        // loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adViewContainer = findViewById(R.id.ad_view_container);
        adViewContainer.addView(adView);
        adView.loadAd();



        /*********************************** END Facebook banner *******************************/
        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload actually enqueues a download.
        progressBar.setVisibility(View.INVISIBLE);


        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);



        //********************* view from folder ****************** start
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens a previously downloaded copy with no network use; if the file is missing,
        // view_offline_method shows a toast instead.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();

            }
        });

        //********************* view from folder ****************** end



        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startDownload(downloadURL);
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                // All four buttons are hidden so the WebView page is left on screen.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_10_zanisty_kurdish_badini_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before loadUrl so the viewer page's scripts can run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_10_zanisty_kurdish_badini_activity.this);


                webView.loadUrl(ViewURL);

            }
        });


        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Checked and cleared in onRestart when the user comes back from the storage
                // screen.
                storage_opened = true;
                Intent intent = new Intent(kteby_poly_10_zanisty_kurdish_badini_activity.this, Sd__card_mp3__Activity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only three buttons are restored; the offline view button is not hidden by the storage
        // handler, so it needs no restoring here.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the id returned by enqueue; the receiver is registered only after it is set, so a
     * broadcast without the extra (read as -1) never matches.
     */
    private long downloadId = -1;

    /**
     * Opens the PDF as soon as this download finishes. The filter has no download id, so
     * onReceive ignores any other DownloadManager completion.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Example: with downloads 5 and 7 running and this screen holding 7, the broadcast for
            // 5 returns here and changes nothing.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // The file is opened straight away, after the buttons and progress bar are reset.
            view_offline_method();
        }
    };


    //****************************view offline method ********************* start

    public void view_offline_method() {
        File pdfFile = new File(String.valueOf(file_offline));
        // The content URI comes from the app's FileProvider with this authority; the read grant
        // added below lets the receiving PDF app open it.
        Uri path = FileProvider.getUriForFile(this, "goran.app.provider", pdfFile);
        if (pdfFile.exists()) {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            objIntent.setDataAndType(path, "application/pdf");
            Log.d("thread, current= ", String.valueOf(Thread.currentThread().getName()));
            try {
                // If no installed app handles application/pdf, the exception is only logged and
                // the user sees no message.
                startActivity(objIntent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());

            }
            // Hides the progress bar in case this open follows a finished download.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }

    //****************************view offline method ********************* end



    //****************************Download ********************* start

    public void startDownload(String download_url) {
        DownloadManager downloadManager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(download_url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // The system notification stays visible while the file downloads and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        File pdfFile = new File(String.valueOf(file_offline));

        // An existing copy is opened instead of being downloaded a second time.
        if (pdfFile.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();

        } else {

            // The buttons stay hidden until onComplete shows them again.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();


            request.setDescription(getString(R.string.description));
            // Both Wi-Fi and mobile data may be used.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            // Writes to Documents under the name in file, which is the same location file_offline
            // points to.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));

            // The id is stored before the receiver is registered, so the first completion
            // broadcast is already compared against it.
            downloadId = downloadManager.enqueue(request);

            // Below API 19 no receiver is registered, so this screen does not react when the
            // download ends.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    //****************************Download ********************* end


@Override
public void onBackPressed() {

    // Back returns to the parent screen, clearing the screens above it, and finishes this one.
    Intent intent = new Intent(this,kteby_poly_10_zanisty_badini_main_activity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
}

    @Override
    protected void onDestroy() {
        // The ad view is released before the activity itself is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
