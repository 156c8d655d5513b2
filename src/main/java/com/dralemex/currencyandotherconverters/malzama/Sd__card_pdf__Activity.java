/*
 * Lists PDF files found under the Documents folder of external storage, and opens a viewer screen
 * for the tapped row. onCreate calls init, which asks for read-storage permission. Once permission
 * is granted, either at once or later in onRequestPermissionsResult, getfile scans the folder tree
 * into fileList and a PDFAdapter shows that list. A banner ad is attached below the list and
 * destroyed with the screen. Because fileList is static, it outlives this activity, and later
 * scans add to it rather than replace it.
 */
package com.dralemex.currencyandotherconverters.malzama;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.dralemex.currencyandotherconverters.R;

import java.io.File;
import java.util.ArrayList;

public class Sd__card_pdf__Activity extends AppCompatActivity {

    /**
     * Shared by all instances for the process lifetime and never cleared here. getfile's name
     * check stops repeat scans from adding the same names again.
     */
    public static ArrayList<File> fileList = new ArrayList<>();
    /**
     * Request code checked in onRequestPermissionsResult, so only this screen's own permission
     * request is handled there.
     */
    public static int REQUEST_PERMISSIONS = 1;
    ListView lv_pdf;
    boolean boolean_permission;
    File dir;
    PDFAdapter obj_adapter;
    private AdView adView;

    FrameLayout ad_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sd_card__mp3__card);

        init();
        ad_view_container = (FrameLayout) findViewById(R.id.ad_view_container);
        // The banner uses the ad unit id from a string resource and a 50 dp height. It is then
        // attached to the container and loaded.
        adView = new AdView(this, getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    private void init() {

        lv_pdf = (ListView) findViewById(R.id.lv_pdf);

        dir = new File(Environment.getExternalStorageDirectory() + "//Documents/");

        fn_permission();

        lv_pdf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent i = new Intent(getApplicationContext(), PdfActivity.class);
                // The tapped row's index is sent as the "position" extra.
                i.putExtra("position", position);
                startActivity(i);
                Log.e("Position", "" + position);

            }
        });
    }

    /**
     * Walks dir depth first, recursing into subfolders, and appends each file whose name ends in
     * ".pdf" to fileList. The recursive calls ignore their return values because every call fills
     * the same list. The suffix test is case-sensitive, so a file named "A.PDF" is not listed. If
     * listFiles returns null (folder missing or unreadable) or an empty array, the list is
     * returned unchanged.
     */
    public ArrayList<File> getfile(File dir) {
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isDirectory()) {
                    getfile(listFile[i]);

                } else {
                    boolean booleanpdf = false;
                    if (listFile[i].getName().endsWith(".pdf")) {

                        // Skip files whose name is already in the list
                        for (int j = 0; j < fileList.size(); j++) {
                            // Only names are compared. For example, Documents/a.pdf and
                            // Documents/x/a.pdf count as one entry, and whichever the walk meets
                            // first is kept.
                            if (fileList.get(j).getName().equals(listFile[i].getName())) {
                                booleanpdf = true;
                            }
                        }

                        if (!booleanpdf) {
                            fileList.add(listFile[i]);

                        }
                    }
                }
            }
        }
        return fileList;
    }

    private void fn_permission() {
        // Both denied branches request the permission. The list is built only on the granted path,
        // either here or later in onRequestPermissionsResult.
        if ((ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

            // When a rationale should be shown, a short message is shown and the permission is
            // requested again.
            if (!(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE))) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_PERMISSIONS);

            } else {
                Toast.makeText(getApplicationContext(), R.string.allow_please, Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_PERMISSIONS);
            }
        } else {
            boolean_permission = true;


            getfile(dir);

            obj_adapter = new PDFAdapter(getApplicationContext(), fileList);
            lv_pdf.setAdapter(obj_adapter);


        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            // An empty grantResults, as when the request is interrupted, is treated like a denial:
            // a message is shown and no list is built.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                boolean_permission = true;


                getfile(dir);

                obj_adapter = new PDFAdapter(getApplicationContext(), fileList);
                lv_pdf.setAdapter(obj_adapter);


            } else {
                Toast.makeText(getApplicationContext(), R.string.allow_please, Toast.LENGTH_LONG).show();

            }
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is released before the activity's own teardown in super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
