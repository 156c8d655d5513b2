/*
 * Robolectric tests drive the grade 1 Kurdish book screen by clicking its buttons, then read the
 * outcome from shadows: the web view's last loaded URL, the DownloadManager requests queued, the
 * latest toast, button visibility and the next started activity. Before each test, the public
 * Documents folder is pointed under external storage, FileProvider's cached roots are cleared and
 * a new activity is taken through its full start-up with setup(). A finished download is simulated
 * by complete(), which broadcasts the download-complete action with an id and drains the main
 * looper. TrackScreenTest reuses complete() and forgetProviderRoots().
 */
package com.dralemex.currencyandotherconverters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.dralemex.currencyandotherconverters.malzama.poly_11_zanisty_folder.books.sorani.kteby_poly_11_arabic_season_1_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.books.sorani.kteby_poly_1_kurdish_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.books.sorani.kteby_poly_7_zanist_activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** A grade 1 book screen: read online, download, open the saved copy, open storage. */
@RunWith(RobolectricTestRunner.class)
public class BookScreenTest {
    /**
     * Read online must load exactly this string into the web view, with no rewriting.
     */
    private static final String VIEW_URL = "https://drive.google.com/file/d/1AIfrvG3Mqgzw7EmMd0qGIwMgYjpomGI8/view?usp=sharing";
    /**
     * The queued request must carry this URI, which holds the same file id as VIEW_URL.
     */
    private static final String DOWNLOAD_URL = "https://drive.google.com/uc?export=download&id=1AIfrvG3Mqgzw7EmMd0qGIwMgYjpomGI8";
    /**
     * The download lands in Documents under this name, and the content URI of the opened copy must
     * end with it.
     */
    private static final String FILE_NAME = "کتێبی کوردی پۆلی 1.pdf";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The expected download destination, built in openScreen() against this test's external
     * storage folder.
     */
    private File saved;
    private ActivityController<kteby_poly_1_kurdish_activity> controller;
    private Activity screen;

    @Before
    public void openScreen() throws Exception {
        // On a device the public Documents folder lies under the external storage directory.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // This runs before the activity is built so that any content URI made later resolves
        // against this test's storage folder and not one cached from an earlier test.
        forgetProviderRoots();
        saved = new File(Environment.getExternalStorageDirectory(), "Documents/" + FILE_NAME);
        controller = Robolectric.buildActivity(kteby_poly_1_kurdish_activity.class).setup();
        screen = controller.get();
    }

    @Test
    public void readOnlineLoadsTheBookInTheWebView() {
        screen.findViewById(R.id.view_btn).performClick();
        WebView webView = screen.findViewById(R.id.webView);
        assertEquals(VIEW_URL, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void downloadQueuesTheFileIntoDocumentsAndOpensItWhenDone() throws Exception {
        screen.findViewById(R.id.download_book_btn).performClick();
        assertEquals(1, downloads().getRequestCount());
        DownloadManager.Request request = downloads().getRequest(0);
        assertEquals(Uri.parse(DOWNLOAD_URL), shadowOf(request).getUri());
        assertEquals(saved.getPath(), shadowOf(request).getDestination().getPath());

        // The matching completion below should open the book, so the file must exist first; true
        // also shows that no copy was left from before.
        assertTrue(saved.createNewFile());
        // An id one past the request's id stands for some other download: if the request has id 5,
        // id 6 is broadcast, and nothing may open.
        complete(shadowOf(request).getId() + 1);
        assertNull("another download's end opened the book", shadowOf(screen).getNextStartedActivity());
        // Leaving and returning to the screen while the download is pending must keep the download
        // button hidden, and the matching completion afterwards must still open the book.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.download_book_btn).getVisibility());
        complete(shadowOf(request).getId());
        assertOpensSavedCopy(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aFailedDownloadGivesTheButtonsBack() {
        screen.findViewById(R.id.download_book_btn).performClick();
        // These are the download, read-online, open-storage and open-saved-copy buttons.
        int[] buttons = {R.id.download_book_btn, R.id.view_btn, R.id.open_book_storage, R.id.view_current_downloaded_mp3_btn};
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.download_book_btn).getVisibility());
        // No file was created, so the matching completion finds nothing: the screen shows
        // pdf_not_exist and gives back all four buttons.
        complete(shadowOf(downloads().getRequest(0)).getId());
        assertEquals(app.getString(R.string.pdf_not_exist), ShadowToast.getTextOfLatestToast());
        for (int id : buttons) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
    }

    @Test
    public void theGrade7And11DownloadsAskForTheirLinkWithNoLineBreakAfterIt() {
        // Each screen queues exactly one request into the shared DownloadManager, so request i
        // belongs to books.get(i).
        List<Class<? extends Activity>> books = List.of(kteby_poly_7_zanist_activity.class, kteby_poly_11_arabic_season_1_activity.class);
        for (int i = 0; i < books.size(); i++) {
            Robolectric.buildActivity(books.get(i)).setup().get()
                    .findViewById(R.id.download_book_btn).performClick();
            String link = shadowOf(downloads().getRequest(i)).getUri().toString();
            // The link equals its trimmed form only if it has no leading or trailing whitespace,
            // such as a newline.
            assertEquals(link.trim(), link);
        }
    }

    @Test
    public void openSavedCopyNeedsTheFileThenHandsItToAPdfApp() throws Exception {
        // No file exists yet, so the tap only toasts and starts nothing.
        screen.findViewById(R.id.view_current_downloaded_mp3_btn).performClick();
        assertEquals(app.getString(R.string.pdf_not_exist), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The Documents folder may not exist in a fresh storage folder, and createNewFile needs
        // its parent.
        saved.getParentFile().mkdirs();
        assertTrue(saved.createNewFile());
        screen.findViewById(R.id.view_current_downloaded_mp3_btn).performClick();
        assertOpensSavedCopy(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void openStorageShowsTheSavedFilesAndTheButtonsAreBackOnReturn() {
        screen.findViewById(R.id.open_book_storage).performClick();
        assertEquals(Sd__card_mp3__Activity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Returning from the storage screen must bring its buttons back.
        controller.pause().stop().restart().start().resume();
        for (int id : new int[] {R.id.download_book_btn, R.id.view_btn, R.id.open_book_storage}) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
    }

    /** DownloadManager's broadcast when the download with this id ends. */
    static void complete(long id) {
        // Robolectric delivers the broadcast through the main looper, so idling afterwards runs
        // the receivers before the caller checks anything.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** FileProvider keeps the roots it first resolves for the whole run; each test has a new storage folder. */
    static void forgetProviderRoots() throws Exception {
        // sCache is a private static field, read by reflection; clearing the map makes
        // FileProvider resolve its roots again.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * The intent must be a view action for a PDF that carries a content URI from the expected
     * authority and ends in the book's file name, rather than a raw file path.
     */
    private static void assertOpensSavedCopy(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/pdf", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        assertEquals("goran.app.provider", intent.getData().getAuthority());
        assertTrue(intent.getData().getPath().endsWith("/" + FILE_NAME));
    }
}
