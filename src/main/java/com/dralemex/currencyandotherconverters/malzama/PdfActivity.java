/*
 * Looks up the selected PDF in a shared static list, wraps it in a content URI and asks another
 * app to view it. It then closes itself without showing any layout.
 */
package com.dralemex.currencyandotherconverters.malzama;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands the PDF at the "position" extra of Sd__card_pdf__Activity.fileList to a PDF app.
 */
public class PdfActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra defaults to 0; an empty list or an index past its end throws
        // IndexOutOfBoundsException here.
        File pdfPath = Sd__card_pdf__Activity.fileList.get(getIntent().getIntExtra("position", 0));
        Uri uri = FileProvider.getUriForFile(this, "goran.app.provider", pdfPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The grant lets the receiving viewer read the content URI, which it otherwise could not
        // open.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can show PDFs, the failure is only logged and the user gets no message.
            Log.d("openPdfReaderApps", e.getMessage());
        }
        finish();
    }
}
