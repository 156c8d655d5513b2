package com.dralemex.currencyandotherconverters.malzama.poly_11_wezhaiy_folder.zanisty_folder.malzamakan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.Sd__card_pdf__Activity;

import java.io.File;
import java.util.Objects;

/**
 * Screen for one PDF. The user can read it online in the WebView or, once WRITE_EXTERNAL_STORAGE
 * is granted, download it into the public Downloads folder. When the download finishes, the
 * open_storage button reappears so the saved files can be reached.
 */
public class malzamay_poly_11_wezhaiy_english_activity extends AppCompatActivity
{
    //initialise the ProgressDialog class
    ProgressDialog pDialog;
    WebView webView;
    private AdView adView;

    //enter here the pdf viewable URL for online reading
    String ViewURL = "https://drive.google.com/file/d/1XxQ4KGKNlGhmS6262-A14-GfaWRbmZjr/view?usp=sharing";

    /**
     * onRequestPermissionsResult checks this code to recognise the answer to requestPermission.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    //initialise UI views
    Button download_btn,view_btn,open_storage;

    //enter the downloadable URL for the pdf
    String downloadURL = "https://drive.google.com/uc?export=download&id=1XxQ4KGKNlGhmS6262-A14-GfaWRbmZjr";

    //add the PDF name you want to save the PDF by as
    // Make sure to add the .pdf at the end of your file name
    File file = new File("مەلزەمەی ئینگلیزی پۆلی ١١ ی وێژەیی.pdf");

    //pdf description, used as prefix of the download title
    String description = "";

    private ProgressBar progressBar;

    private final Handler handler = new Handler();

    private long downloadId = -1;

    //broadcastReceiver will tell when the download is complete
    BroadcastReceiver onComplete=new BroadcastReceiver()
    {
        // Called on the main thread when DownloadManager broadcasts that a download is complete.
        public void onReceive(Context ctxt, Intent intent)
        {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            Toast.makeText(ctxt, R.string.finished, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    };

    private boolean storage_opened;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);

        //hide status bar and action bar
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar !=null)
        {
            actionBar.hide();
        }

        AudienceNetworkAds.initialize(this);
        // An ad 250 dp tall, with its placement id taken from the Medium_Rectangle string
        // resource.
        adView = new AdView(this, getString(R.string.Medium_Rectangle), AdSize.RECTANGLE_HEIGHT_250);
        // Find the Ad Container
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);

        progressBar=(ProgressBar)findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        download_btn = (Button)findViewById(R.id.download_book_btn);
        view_btn = (Button)findViewById(R.id.view_btn);
        webView = (WebView) findViewById(R.id.webView);

        open_storage = (Button)findViewById(R.id.open_book_storage);

        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

                // Without the permission, nothing is downloaded now. The system request dialog
                // follows, and a grant starts the download from onRequestPermissionsResult.
                if (checkPermission())
                {
                    // permission granted, continue the normal workflow of app
                    startDownload();
                    // These lines run after startDownload, which hides the progress bar. Showing
                    // the bar again here keeps it visible until onComplete hides it.
                    view_btn.setVisibility(View.INVISIBLE);
                    open_storage.setVisibility(View.INVISIBLE);

                    download_btn.setVisibility(View.INVISIBLE);
                    progressBar.setVisibility(View.VISIBLE);

                    Toast.makeText(malzamay_poly_11_wezhaiy_english_activity.this, R.string.please_waite, Toast.LENGTH_LONG).show();
                }
                else
                    {
                    requestPermission();
                }

            }


        });

        view_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);

                open_storage.setVisibility(View.INVISIBLE);

                Toast.makeText(malzamay_poly_11_wezhaiy_english_activity.this, R.string.please_waite, Toast.LENGTH_SHORT).show();

                WebSettings webSettings = webView.getSettings();
                // The online viewer page is loaded with JavaScript on, which is why onCreate
                // carries the SuppressLint.
                webSettings.setJavaScriptEnabled(true);

                    pDialog = new ProgressDialog(malzamay_poly_11_wezhaiy_english_activity.this);
                    pDialog.setTitle("PDF");
                    pDialog.setMessage("Loading...");
                    pDialog.setIndeterminate(false);
                    pDialog.setCancelable(false);

                    webView.loadUrl(ViewURL);

            }
        });

        open_storage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                storage_opened = true;


                // Inside this handler the local variable shadows the open_storage button field.
                Intent open_storage = new Intent(malzamay_poly_11_wezhaiy_english_activity.this, Sd__card_pdf__Activity.class);
                startActivity(open_storage);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Queues the download of downloadURL. The ad is loaded first, once for every download started.
     */
    private void startDownload()
    {
        adView.loadAd();
        // Address or url of file is constructed
        Uri uri = Uri.parse(downloadURL);

        // Create request for android download manager
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The title and description appear in the system download notification, which stays after
        // completion.
        request.setDescription(getString(R.string.description));

        // To make the progress visible and notify when completed
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Title of the download
        request.setTitle(description + file);

        // In sdcard/Download folder it will be downloaded
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, String.valueOf(file));

        // requireNonNull makes a missing download service fail at once with NullPointerException.
        // Below KitKat nothing is queued and no receiver is registered.
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            downloadId = Objects.requireNonNull(downloadManager).enqueue(request);
            // The receiver is registered only after the request has been queued.
            registerReceiver(onComplete, new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back returns to the parent screen, clearing the screens above it, and finishes this one.
        startActivity(new Intent(this, poly_11_wezhaiy_malzamakan_activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE has already been granted to the app.
     */
    private boolean checkPermission()
    {
        // check if the permission to write storage is allowed
        // if it is allowed then return true and if not then return false
        int permission1 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return permission1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission()
    {
        // create a request for getting the
        // required permission if not allowed
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        // if the permission is granted then start the download
        // and if permission is denied then ask the user to allow it
        if (requestCode == PERMISSION_REQUEST_CODE)
        {
            // An empty result array means the request was cancelled, so it is treated the same as
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                startDownload();
            }
            else
            {
                Toast.makeText(malzamay_poly_11_wezhaiy_english_activity.this, R.string.allow_please, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
