/*
 * Shows one PDF booklet on the shared view_download layout with three choices: preview it in the
 * WebView, pass a direct-download link to whatever app handles ACTION_VIEW, or open the screen
 * listing saved PDFs. Every choice hides all three buttons. Only a return from the storage screen,
 * tracked by storage_opened, makes onRestart show them again. Back always returns to the parent
 * list screen and finishes this one.
 */
package com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamakan;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dralemex.currencyandotherconverters.R;
import com.dralemex.currencyandotherconverters.malzama.Sd__card_pdf__Activity;
import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.zanisty_folder.malzamay_poly_11_zanisty_birkary_season_2_activity.poly_11_zanisty_malzamakan_activity;

public class malzamay_poly_11_zanist_activity extends AppCompatActivity {
    WebView webView;
    Button download_btn, view_btn, open_storage;
    ProgressDialog pDialog;


    /**
     * Raised only by the storage button and cleared by onRestart; it is the one path that brings
     * the buttons back.
     */
    private boolean storage_opened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.view_download);
        webView = findViewById(R.id.webView);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        @SuppressLint("ObsoleteSdkInt") ActionBar actionBar = getActionBar();
        if (actionBar != null ) {
            actionBar.hide();
        }
        download_btn = findViewById(R.id.download_book_btn);
        view_btn = findViewById(R.id.view_btn);
        webView = findViewById(R.id.webView);
        open_storage = findViewById(R.id.open_book_storage);
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Buttons are hidden before the external app opens. Because storage_opened stays
                // false, coming back from that app leaves them hidden.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                String s = "https://docs.google.com/uc?id=154swpbSQAuPpqQfGRyY8GdQM6ZilzJGw&export=download";
                // No storage permission, DownloadManager or receiver is involved. The link goes to
                // another app, which does the downloading itself.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(s));
                startActivity(intent);

            }
        });
        view_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onClick(View view) {
                // Hides every button to leave the WebView preview on screen; they reappear only
                // through the storage path.
                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                Toast.makeText(malzamay_poly_11_zanist_activity.this, "تکایە چاوەڕوان بە", Toast.LENGTH_SHORT).show();
                webView.getSettings().setJavaScriptEnabled(true);
                pDialog = new ProgressDialog(malzamay_poly_11_zanist_activity.this);
                pDialog.setTitle("PDF");
                pDialog.setMessage("Loading...");
                pDialog.setIndeterminate(false);
                pDialog.setCancelable(false);

                // The preview page loads into the WebView inside this layout rather than in an
                // external app.
                webView.loadUrl("https://drive.google.com/file/d/154swpbSQAuPpqQfGRyY8GdQM6ZilzJGw/view");

            }
        });
        open_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                download_btn.setVisibility(View.INVISIBLE);
                view_btn.setVisibility(View.INVISIBLE);
                open_storage.setVisibility(View.INVISIBLE);
                // Raised before leaving, so onRestart knows this restart is a return from the
                // storage screen.
                storage_opened = true;
                Intent intent = new Intent(malzamay_poly_11_zanist_activity.this, Sd__card_pdf__Activity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: the user opens storage and presses back there. onRestart sees true, resets it
        // to false and shows all three buttons. Returning from the external download app finds
        // false and changes nothing.
        if (storage_opened) {
            storage_opened = false;
            download_btn.setVisibility(View.VISIBLE);
            view_btn.setVisibility(View.VISIBLE);
            open_storage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back returns to the parent screen, clearing the screens above it, and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(malzamay_poly_11_zanist_activity.this, poly_11_zanisty_malzamakan_activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


}
