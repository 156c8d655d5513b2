/*
 * Offers one exercise-book PDF to read online, download into the public Documents folder, or open
 * from local storage. Button clicks drive the flow: the online button loads ViewURL into the
 * WebView, the download button runs startDownload, and the open button calls view_offline_method.
 * startDownload either opens an already-saved copy or queues a DownloadManager job whose id goes
 * into downloadId. The onComplete receiver matches that id, brings the buttons back and opens the
 * file. The storage button launches a separate screen and sets storage_opened, which onRestart
 * reads to restore the buttons it hid.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_3_folder.books.sorani;

import android.app.ActionBar;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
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

public class kteby_poly_3_zanist_rahenan_activity extends AppCompatActivity {
    // when download button is clicked, ProgressBar starting
    private ProgressBar progressBar;
    // Progress dialog
    ProgressDialog pDialog;
    /**
     * Viewing page for the online button; it carries the same file id as downloadURL below.
     */
    String ViewURL ="https://drive.google.com/file/d/1jIeihaasIm27NpMYpcCEo8ep7kHfUJU1/view?usp=sharing";
    /**
     * Direct-download address for the same file id, queued by startDownload.
     */
    String downloadURL = "https://drive.google.com/uc?export=download&id=1jIeihaasIm27NpMYpcCEo8ep7kHfUJU1";
    /**
     * Only its name matters: toString yields the bare name that the download destination and
     * file_offline both use.
     */
    File file =new File("کتێبی زانست ـ ڕاهێنان پۆلی 3.pdf");
    /**
     * Resolves to "<external storage>/Documents/<name>", the same place
     * setDestinationInExternalPublicDir writes to, and is fixed when the object is built.
     */
    File file_offline =new File(Environment.getExternalStorageDirectory()+ "/Documents/"+file);
    Button download_btn;
    Button view_btn_online;
    Button open_storage;
    Button view_current_downloaded_mp3_btn;
    WebView webView;

    private AdView adView;
    /**
     * True from launching the storage screen until the next onRestart, which uses it to restore
     * buttons.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);
        webView = (WebView) findViewById(R.id.webView);

        //facebook

        getWindow(). getDecorView(). setSystemUiVisibility(View. SYSTEM_UI_FLAG_FULLSCREEN);
        // May be null, so it is checked before hiding.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // The SDK is initialized first; the banner is then built, attached to its container and
        // loaded.
        AudienceNetworkAds. initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize. BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer. addView(adView);
        adView.loadAd();
        //facebook
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        // Shown only while a download is pending.
        progressBar.setVisibility(View.INVISIBLE);
        download_btn= (Button) findViewById(R.id.download_book_btn);
        view_btn_online= (Button) findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);
        open_storage=(Button) findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=(Button) findViewById(R.id.view_current_downloaded_mp3_btn);
        // Opens the saved PDF if it exists; otherwise view_offline_method shows a toast.
        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_offline_method();
            }
        });
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 19 the click is ignored and nothing is downloaded.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES. KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });
        view_btn_online.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Every button is hidden to leave the screen to the WebView; this path never
                // restores them.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
                Toast.makeText(kteby_poly_3_zanist_rahenan_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();
                // JavaScript is enabled before the page loads.
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(kteby_poly_3_zanist_rahenan_activity.this);

                webView.loadUrl(ViewURL);
            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // onRestart reads this flag to restore the buttons hidden just above.
                storage_opened = true;

                Intent i1 = new Intent(kteby_poly_3_zanist_rahenan_activity.this, Sd__card_mp3__Activity.class);
                startActivity(i1);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only after the storage screen does a restart show the three buttons again; resetting the
        // flag makes each trip restore them once.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }
    public void view_offline_method(){
        // New File built from file_offline's path string.
        final File myFile = new File(String. valueOf(file_offline));
        Uri uricon;

        // A content URI from the FileProvider is needed to share the file with a PDF viewer


        uricon = FileProvider. getUriForFile(this, "goran.app.provider",myFile);


        // A missing file gets the "not exist" toast instead of an intent.
        if (myFile.exists()) {
            Intent i1 = new Intent(Intent.ACTION_VIEW);

            // Lets the chosen viewer read the content URI; without it the viewer is refused
            // access.
            i1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);



            i1.setDataAndType(uricon, "application/pdf");

            Log.d("thread, current= ", Thread. currentThread().getName());
            try {
                // With no PDF app installed, the failure is only logged, so the user gets no
                // message.
                startActivity(i1);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
                // Use some thing like a pop up window which displays that no app is installed in mobile to open that app
            }
            // Makes sure the progress bar is hidden after the file is handed to a viewer, whoever
            // called this method.
            progressBar.setVisibility(View.INVISIBLE);
        }
        else {
            Toast.makeText(kteby_poly_3_zanist_rahenan_activity.this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();
        }
    }
    public void startDownload(String url) {

        DownloadManager mgr = (DownloadManager)
                getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(
                downloadUri);

        // Keeps the download notification shown after completion.
        request.setNotificationVisibility(
                DownloadManager. Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // File already downloaded; open it offline instead of downloading again

        if (file_offline.exists()) {
            // A saved copy is opened directly, so the request prepared above is dropped without
            // being queued.
            Toast.makeText(kteby_poly_3_zanist_rahenan_activity.this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();
        }
        else
        {
            // Buttons are hidden while the job runs and come back in onComplete.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(kteby_poly_3_zanist_rahenan_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
            request. setDescription(getString(R.string.description));
            // The job may use Wi-Fi or mobile data.
            request. setAllowedNetworkTypes(DownloadManager. Request.NETWORK_WIFI
                    | DownloadManager. Request.NETWORK_MOBILE);
            // Writes to public Documents under file's name, matching file_offline so
            // view_offline_method can find it.
            request. setDestinationInExternalPublicDir(
                    Environment. DIRECTORY_DOCUMENTS,
                    file.toString());


            // The returned id is kept so the receiver reacts only to this job.
            downloadId = mgr.enqueue(request);

            // The receiver is registered after the job is queued, only on API 19 or later.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES. KITKAT) {
                registerReceiver(onComplete,
                        new IntentFilter(DownloadManager. ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    /**
     * -1 means no job has been queued yet; each new job replaces the id.
     */
    private long downloadId = -1;

    /**
     * Runs on a completion broadcast whose download id is this screen's, then opens the book.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            // -1 is the fallback for a missing extra; any mismatched id exits early.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            // Restores all four buttons, then opens the finished file.
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
            download_btn.setVisibility(View.VISIBLE);
            view_current_downloaded_mp3_btn.setVisibility(View.VISIBLE);
            view_offline_method();
        }
    };

    private final Handler handler = new Handler();

    @Override
    public void onBackPressed() {
        // Opens the list screen rather than calling super.
        Intent i = new Intent (kteby_poly_3_zanist_rahenan_activity.this, poly_3_sorani_ktebakan_main_activity.class);
        // If the list screen is already in the task, the screens above it are cleared; finish()
        // then ends this one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner ad before the activity is torn down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
