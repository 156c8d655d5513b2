/*
 * Shows one PDF book in three ways: in the embedded WebView from a view URL, from a copy already
 * saved in the public Documents folder, or by queuing a DownloadManager job that saves it there.
 * The path of the saved copy is built once from file, and startDownload, the completion receiver
 * and view_offline_method all use it, so the download destination and the file that opens stay in
 * step. Button visibility works as the screen's state: each action hides buttons, and the
 * completion receiver or onRestart shows them again. Back navigation goes to
 * poly_11_zanisty_ktebakan_sorani_activity rather than doing the default return.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.sorani;

import android.annotation.SuppressLint;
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
import android.webkit.WebSettings;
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

public class kteby_poly_11_zanisty_kimya_activity extends AppCompatActivity {

    WebView webView;

    Button download_btn,view_btn_online,open_storage,view_current_downloaded_mp3_btn;
    ProgressDialog pDialog;


    /**
     * Page loaded into the WebView by the online-view button. The same file id appears in
     * downloadURL, so switching this screen to another book means editing both strings.
     */
    String ViewURL =
            "https://drive.google.com/file/d/1dLzXhTH97udu3Lz_X7Gb7eJ0UkJiYp12/view?usp=sharing";

    String downloadURL =
            "https://drive.google.com/uc?export=download&id=1dLzXhTH97udu3Lz_X7Gb7eJ0UkJiYp12";



    /**
     * A relative File used only as a name. Its toString gives the file name both for the download
     * destination under Documents and for file_offline, so the two always agree.
     */
    File file = new File( "کتێبی کیمیا پۆلی ١١ ی زانستی.pdf" );


    String description="";


    /**
     * Built once when the activity object is constructed, as the external storage root plus
     * /Documents/ plus the file name. startDownload checks it before queuing, and
     * view_offline_method opens it.
     */
    File file_offline = new File(Environment.getExternalStorageDirectory() + "/Documents/" + file);
    private ProgressBar progressBar;
    private final Handler handler = new Handler();



    private AdView adView;



    /**
     * Set when the storage screen is opened so that onRestart restores the buttons that action
     * hid. It is cleared there, so a later restart changes nothing.
     */
    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_download);

        webView = findViewById(R.id.webView);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN) ;

        android.app.ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        // The ad SDK is initialized before the banner is built and loaded into the container.
        // onDestroy releases the banner.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        adView.loadAd();



        progressBar = findViewById(R.id.progressbar);
        // Stays hidden until startDownload queues a job. view_offline_method hides it again when a
        // file opens.
        progressBar.setVisibility(View.INVISIBLE);

        download_btn=findViewById(R.id.download_book_btn);
        view_btn_online =findViewById(R.id.view_btn);
        webView =findViewById(R.id.webView);
        open_storage=findViewById(R.id.open_book_storage);
        view_current_downloaded_mp3_btn=findViewById(R.id.view_current_downloaded_mp3_btn);

        view_current_downloaded_mp3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_offline_method();
            }
        });

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API levels below KITKAT the click has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startDownload(downloadURL);
                }
            }
        });

        view_btn_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All four buttons are hidden so they do not cover the WebView while the page
                // loads.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

                Toast.makeText(kteby_poly_11_zanisty_kimya_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();


                WebSettings webSettings = webView.getSettings();
                // JavaScript is switched on just before the load, which is why onCreate carries
                // the SetJavaScriptEnabled suppression.
                webSettings.setJavaScriptEnabled(true);

                pDialog = new ProgressDialog(kteby_poly_11_zanisty_kimya_activity.this);
                webView.loadUrl(ViewURL);


            }});

        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn_online.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // This action hides only three buttons; view_current_downloaded_mp3_btn remains
                // visible, and onRestart brings back the same three.
                storage_opened = true;

                Intent intent = new Intent(kteby_poly_11_zanisty_kimya_activity.this, Sd__card_mp3__Activity.class);

                startActivity(intent);

            }});

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Acts only after the storage action; restarts that follow other actions leave the
        // visibility untouched.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn_online.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    public void view_offline_method(){
        // fff wraps the same path as file_offline. getUriForFile throws IllegalArgumentException
        // when the path is outside the roots configured for the goran.app.provider authority, and
        // it is called before the existence check.
        File fff = new File(String.valueOf(file_offline));
        Uri getFile = FileProvider.getUriForFile(this,
                "goran.app.provider",
                fff);

        if (fff.exists()) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the PDF viewer that is launched open the content URI without its
            // own storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(getFile, "application/pdf");
            Log.d("thread, current= ", Thread.currentThread().getName());

            // When no app handles application/pdf, the exception is only logged and nothing is
            // shown to the user.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("openPdfReaderApps", e.getMessage());
            }

            // Clears the progress bar that a finished download left showing.
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            Toast.makeText(this, R.string.pdf_not_exist, Toast.LENGTH_SHORT).show();

        }

    }

    public void startDownload(String downloadUrl)
    {
        DownloadManager mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // An existing copy skips the download: a toast appears and the saved PDF opens, so the
        // Request prepared above is never enqueued.
        if(file_offline.exists()){
            Toast.makeText(this, R.string._pdf_exist, Toast.LENGTH_SHORT).show();
            view_offline_method();



        }else{

            // While the job runs the buttons stay hidden, which also keeps the user from queuing
            // it twice before onComplete restores them.
            view_btn_online.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.INVISIBLE);
            download_btn.setVisibility(View.INVISIBLE);

            view_current_downloaded_mp3_btn.setVisibility(View.INVISIBLE);

            // Show the ProgressBar
            progressBar.setVisibility(View.VISIBLE);

            Toast.makeText(this, R.string.please_waite, Toast.LENGTH_LONG).show();



            request.setDescription(getString(R.string.description));

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

            // Saves into the public Documents directory under the same name that file_offline
            // uses, so view_offline_method finds the result.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOCUMENTS, String.valueOf(file));
            // The id is kept so that onComplete can skip completion broadcasts that belong to
            // other downloads.
            downloadId = mgr.enqueue(request);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The receiver is registered at each enqueue rather than in onCreate, and only on
                // KITKAT or later, matching the guard on the download click.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }

        }

    }

    /**
     * Set by startDownload and compared in onComplete against the id carried by each broadcast.
     */
    private long downloadId = -1;

    /**
     * For the matching id, it hides the progress bar, shows all four buttons again and calls
     * view_offline_method, which shows the not-exist toast if nothing was written to the path.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            // Hide the ProgressBar
            Toast.makeText(context, R.string.finished, Toast.LENGTH_LONG).show();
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

        Intent intent = new Intent(kteby_poly_11_zanisty_kimya_activity.this, poly_11_zanisty_ktebakan_sorani_activity.class);
        // CLEAR_TOP returns to the list screen already on the stack if there is one and removes
        // everything above it; finish() removes this screen regardless.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the superclass teardown runs.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
