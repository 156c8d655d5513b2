/*
 * Offers one PDF in four ways: view it online in the embedded WebView, download it with the system
 * DownloadManager into the public Documents folder, open a local copy in an external viewer
 * through a FileProvider URI, or browse storage in another activity. startDownload opens an
 * existing copy, or enqueues a request and registers onComplete. onComplete checks the stored id,
 * restores the buttons and opens the file. The activity works through button visibility: each
 * action hides the buttons, and the receiver or onRestart shows them. Back navigation returns to
 * the list activity instead of simply closing this one.
 */
package com.dralemex.currencyandotherconverters.malzama.kurtkrawakani_poly_12_zanisty;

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

public class kurtkraway_fizya_hardi_mahmud_poly_12_zanisty extends AppCompatActivity {


    String ViewURL = "https://drive.google.com/file/d/1HAMq_iV-10-Z7lMq7Lxm8wzhkQU9Ck38/view?usp=drivesdk";
    String downloadURL = "https://drive.google.com/uc?export=download&id=1HAMq_iV-10-Z7lMq7Lxm8wzhkQU9Ck38";

    /**
     * A relative name only. It is the download's file name inside Documents and also the tail of
     * file_offline, so the written file and the checked file stay the same.
     */
    File file = new File("کورتکراوەی فیزیا - م.سۆران کەریم" + ".pdf");
    String description = "" ;

    /**
     * String concatenation takes the File's path, giving the external storage root, then
     * /Documents/, then the PDF name. This is the location that startDownload and
     * view_offline_method test.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);

    private AdView adView;
    private final Handler handler = new Handler();
    private ProgressBar progressBar;

    WebView webView;
    ProgressDialog pDialog;
    Button download_btn, view_current_downloaded_mp3_btn;
    Button view_btn_online, open_storage;


    /**
     * Set only by the storage button. onRestart uses it to restore the buttons after returning
     * from that activity alone.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = (WebView) findViewById(R.id.webView);


        // The fullscreen flag hides the status bar.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }





        // banner facebook adversting area.
        AudienceNetworkAds.initialize(this);
        // The banner is created from a string resource, added to its container and loaded.
        // onDestroy frees it.
        adView = new AdView(this,getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
        // banner facebook adversting area.



        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Stays hidden until a download is enqueued.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button) findViewById(R.id.download_book_btn);
        view_btn_online = (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage = (Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn = (Button) findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Older releases skip the download on click.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                    startDownload(downloadURL);
                }
            }
        });


        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides every button so the WebView page is what the user sees.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kurtkraway_fizya_hardi_mahmud_poly_12_zanisty.this, R.string.please_waite, Toast.LENGTH_SHORT).show();


                // JavaScript is enabled before the page is requested, so its scripts can run.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kurtkraway_fizya_hardi_mahmud_poly_12_zanisty.this);
                webView.loadUrl(ViewURL);
            }
        });

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Tells onRestart that the buttons were hidden for the storage activity.
                storage_opened = true;

                Intent intent = new Intent(kurtkraway_fizya_hardi_mahmud_poly_12_zanisty.this, Sd__card_mp3__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores the same three buttons the storage click hid. The downloaded-file button was
        // left visible by that click.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }


    public void view_offline_method() {
        // A new File on the same path as file_offline.
        final File file = new File(String.valueOf(file_offline));
        // Builds a content URI through FileProvider. getUriForFile throws if the authority or the
        // path does not match the provider's configuration.
        Uri path = FileProvider.getUriForFile(kurtkraway_fizya_hardi_mahmud_poly_12_zanisty.this, "goran.app.provider", file);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant gives the receiving viewer access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(path, "application/pdf");
            // When no app can show application/pdf, the failure is only logged and nothing is
            // shown to the user.
            Log.d("thread, current= ", Thread.currentThread().getName()); try{ startActivity(intent); } catch (ActivityNotFoundException e) { Log.d("openPdfReaderApps", e.getMessage()); }
            // Hides the spinner, which is still visible when this runs after a completed download.
            progressBar.setVisibility(View.INVISIBLE);
        }else{

            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Takes the direct-download address. The online view address is used only by the WebView.
     */
    public void startDownload(String downloadURL) {

        DownloadManager manager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadURL);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification is shown while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy is opened straight away and no second request is enqueued.
        if (file_offline.exists()) {

            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        } else {
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request.setDescription(getString(R.string.description));
            // Wi-Fi and mobile data are both allowed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id returned by enqueue is kept so onComplete reacts only to this request's
            // broadcast.
            downloadId = manager.enqueue(request);
            // opens the PDF once the download manager reports completion
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Registered after enqueue, so downloadId already holds the real id when
                // broadcasts start arriving.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }
    }

    /**
     * -1 until enqueue assigns the system id.
     */
    private long downloadId = -1;

    BroadcastReceiver onComplete = new BroadcastReceiver(){
        public void onReceive(Context ctxt, Intent intent) {
            // Skips any broadcast whose id is not this request's. For example, with a stored id of
            // 42, a broadcast for 57 returns without doing anything.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            // Reverses startDownload's hiding: the spinner goes away and all four buttons come
            // back.
            progressBar.setVisibility(View.INVISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            // Opens the freshly downloaded PDF, or shows the not-found toast if it is not there.
            view_offline_method();
        }
    };


    @Override
    public void onBackPressed() {
        // Returns to the list activity. CLEAR_TOP removes activities above an existing instance of
        // it, and finish then closes this screen.
        startActivity(new Intent(kurtkraway_fizya_hardi_mahmud_poly_12_zanisty.this, kurtkrawakan_poly_12_zanisty_main_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }


    @Override
    protected void onDestroy() {
        // Frees the banner before the activity is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
