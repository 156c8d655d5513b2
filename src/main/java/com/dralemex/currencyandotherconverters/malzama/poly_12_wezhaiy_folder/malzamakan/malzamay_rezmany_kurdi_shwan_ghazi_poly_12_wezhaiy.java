/*
 * Offers one PDF three ways: its web page in the WebView, a DownloadManager download into the
 * public Documents folder, or an already saved copy handed to an outside PDF viewer through a
 * FileProvider URI. file_offline is shared by the download and offline paths; when it already
 * exists, startDownload opens it rather than downloading again. Buttons are hidden during a
 * download or online view. The onComplete receiver restores them after the download finishes and
 * then opens the file, and onRestart restores three of them after the storage browser. Back goes
 * to the parent list screen.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_12_wezhaiy_folder.malzamakan;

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

public class malzamay_rezmany_kurdi_shwan_ghazi_poly_12_wezhaiy extends AppCompatActivity {
    String description = "";
    /**
     * A bare file name with no directory, so its string form is just the name; both file_offline
     * and the download sub-path come from it and have to agree.
     */
    File file = new File("مەلزەمەی کوردی هێمن عەلی بۆ پۆلی ١٢ی وێژەیی.pdf");

    private AdView adView;

    private final Handler handler = new Handler();

    private ProgressBar progressBar;

    ProgressDialog pDialog;
    Button download_btn;
    Button view_current_downloaded_mp3_btn;
    Button view_btn_online;
    WebView webView;
// make sure to replace /view?usp=drivesdk to /uc?export=download

    String ViewURL="https://drive.google.com/file/d/1nC1aluqo6X3vEpRmEQWXTWgKfdiqodKB/view?usp=sharing";

    String downloadURL = "https://drive.google.com/uc?export=download&id=1nC1aluqo6X3vEpRmEQWXTWgKfdiqodKB";
    Button open_storage;

    /**
     * Joined as plain strings when the activity object is constructed: with a root like
     * /storage/emulated/0 it becomes /storage/emulated/0/Documents/ plus the file name, the place
     * the download is saved to.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    public void view_offline_method() {
        // This local hides the field called file, so everything below works on the full path from
        // file_offline rather than the bare name.
        File file = new File(String.valueOf(file_offline)); // It is File Path you saved by download progress

        // Throws IllegalArgumentException when the authority matches no manifest provider or the
        // path falls outside its configured roots, and it is called before the file is known to
        // exist.
        Uri uri= FileProvider.getUriForFile(malzamay_rezmany_kurdi_shwan_ghazi_poly_12_wezhaiy.this,"goran.app.provider", file);
        if (file.exists()) //Checking for the file is exist or not
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// set flag to give temporary permission to external app to use your FileProvider

            intent.setDataAndType(uri, "application/pdf");
            Log.d("thread, current= ", String.valueOf(Thread.currentThread().getName()));

            // Without a PDF-capable app, the exception is only logged; the spinner is hidden
            // either way.
            try {
                startActivity(intent); //Staring the pdf viewer
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        } //If file is not downloaded then show toast message

    }

    /**
     * Marks that the storage browser was launched from here, so only that return restores the
     * buttons in onRestart.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView=(WebView)findViewById(R.id.webView);
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        // Remember that you should never show the action bar if the
        // status bar is hidden, so hide that too if necessary.
        ActionBar actionBar = getActionBar();
        // The framework action bar may not exist, so it is hidden only when present.
        if (actionBar != null) {
            actionBar.hide();
        }

        // Initialization comes before the banner is created, and the banner is attached to its
        // container before loadAd; onDestroy frees it.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        FrameLayout bannerContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        bannerContainer.addView(adView);
        adView.loadAd();

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);
        download_btn = findViewById(R.id.download_book_btn);
        view_btn_online = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = findViewById(R.id.view_current_downloaded_mp3_btn);



        // Goes straight to the saved copy; if it is not there yet, a toast says so.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });


        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below KitKat the download button has no effect.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                    startDownload(downloadURL);
                }

            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every button is hidden so the WebView page is visible; JavaScript is enabled
                // before loadUrl so the page loads with it on.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);


                Toast.makeText(malzamay_rezmany_kurdi_shwan_ghazi_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_rezmany_kurdi_shwan_ghazi_poly_12_wezhaiy.this);

                webView.loadUrl(ViewURL);
            }



        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // view_current_downloaded_mp3_btn is left visible; onRestart brings back only
                // these three.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;

                Intent outgoing = new Intent(malzamay_rezmany_kurdi_shwan_ghazi_poly_12_wezhaiy.this, Sd__card_mp3__Activity.class);

                startActivity(outgoing);



            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the stopped activity returns to the foreground, such as after the storage
        // browser closes; clearing the flag keeps other restarts from touching the buttons.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBackPressed() {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity (new Intent(malzamay_rezmany_kurdi_shwan_ghazi_poly_12_wezhaiy.this, poly_12_wezhaiy_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // finish covers the case where the parent is not already in the task: CLEAR_TOP then only
        // starts a new parent on top and would leave this screen beneath it.
        finish();

    }

    // make sure to replace /view?usp=drivesdk to /uc?export=download
    public void startDownload(String url) {
        // The request is prepared first, but it is enqueued only in the branch where no saved copy
        // exists.
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // A file already at file_offline skips the download: a toast is shown, and the copy opens.
        if (file_offline.exists()) {
            Toast.makeText(malzamay_rezmany_kurdi_shwan_ghazi_poly_12_wezhaiy.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();

            view_offline_method();
        }  else
        {
            // Buttons stay hidden and the spinner runs until onComplete matches this download's
            // id.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(malzamay_rezmany_kurdi_shwan_ghazi_poly_12_wezhaiy.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            String description = getString(R.string.description);
            request.setDescription(description);


            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

            // The public Documents directory plus the bare name as sub-path resolves to the same
            // path as file_offline, which is what the existence check and viewer rely on.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The returned id is kept so onComplete can ignore completion broadcasts for other
            // downloads.
            downloadId = manager.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The filter catches every finished download on the device, not just this one.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }

    }

    /**
     * -1 until enqueue assigns a real id; it is also the default onReceive uses when the id extra
     * is absent, and it is replaced before the receiver is registered.
     */
    private long downloadId = -1;

    /**
     * Only this download's completion triggers this, since the download id is checked. It runs on
     * the main thread, so it may update progressBar and open file_offline.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();

            // Undoes what startDownload hid: the spinner goes away and all four buttons return
            // before the file is opened.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);

            view_offline_method();
        }

    };

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy finishes the teardown.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
