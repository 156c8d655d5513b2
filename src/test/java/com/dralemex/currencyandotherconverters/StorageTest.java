/*
 * Tests the storage screens against files created under the emulated Documents folder. The mp3 and
 * PDF lists must find matching files through subfolders. Tapping an entry must start the offline
 * player or PdfActivity with that file, and PdfActivity must hand a content Uri to a PDF viewer.
 * ShadowMediaPlayer is told in advance how each path behaves: either as media of a given length,
 * or as a path whose setDataSource throws. playerOf reads the private player field to inspect its
 * state. setUp clears FileProvider's root cache and both lists' static fileList, so no test sees
 * files left by an earlier one.
 */
package com.dralemex.currencyandotherconverters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralemex.currencyandotherconverters.malzama.PdfActivity;
import com.dralemex.currencyandotherconverters.malzama.Sd__card_pdf__Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The storage screens: the mp3 and PDF lists, the offline player and the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File documents;

    @Before
    public void setUp() throws Exception {
        BookScreenTest.forgetProviderRoots();
        documents = new File(Environment.getExternalStorageDirectory(), "Documents");
        new File(documents, "sub").mkdirs();
        // fileList is static on each list class, so entries from a previous test would otherwise
        // show up again.
        Sd__card_mp3__Activity.fileList.clear();
        Sd__card_pdf__Activity.fileList.clear();
    }

    /**
     * Creates an empty file under Documents; the lists pick files by their extension, so no
     * content is needed.
     */
    private File touch(String name) throws Exception {
        File file = new File(documents, name);
        file.createNewFile();
        return file;
    }

    @Test
    public void mp3ListShowsEveryMp3AndTheTappedOnePlays() throws Exception {
        File first = touch("one.mp3");
        // A file inside a subfolder must still be listed, while the .txt file must be left out.
        touch("sub/two.mp3");
        touch("notes.txt");
        // MediaInfo(65000, 0) means 65 seconds of media with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        // Granting read permission before the screen is built lets it scan at once instead of
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Sd__card_mp3__Activity list = Robolectric.setupActivity(Sd__card_mp3__Activity.class);
        ListView listView = list.findViewById(R.id.lv_mp3);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            names.add(((File) listView.getAdapter().getItem(i)).getName());
        }
        // The order of the list follows the file scan, so the names are sorted before they are
        // compared.
        names.sort(null);
        assertEquals(List.of("one.mp3", "two.mp3"), names);

        int position = 0;
        // The first file's position is found by equality because the adapter's order is not fixed.
        while (!listView.getAdapter().getItem(position).equals(first)) {
            position++;
        }
        listView.performItemClick(null, position, 0);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(Offline_mp3_player_Activity.class.getName(), started.getComponent().getClassName());
        // The list passes the file's absolute path under the extra key path.
        assertEquals(first.getPath(), started.getStringExtra("path"));

        // create() is enough here, because the player is already playing once onCreate has run.
        Offline_mp3_player_Activity player = Robolectric.buildActivity(Offline_mp3_player_Activity.class, started).create().get();
        ShadowMediaPlayer shadowPlayer = playerOf(player);
        assertTrue(shadowPlayer.isReallyPlaying());
        assertEquals(first.getPath(), ((TextView) player.findViewById(R.id.file_name_offline_only)).getText().toString());
        // 65000 ms is 65 s, which is shown as 1:05 in minutes and seconds.
        assertEquals("1:05", ((TextView) player.findViewById(R.id.textTotalDuration_offline)).getText().toString());

        ImageView playPause = player.findViewById(R.id.imagePlayPause_offline);
        // Each tap toggles the player: playing pauses, and paused resumes.
        playPause.performClick();
        assertFalse(shadowPlayer.isReallyPlaying());
        playPause.performClick();
        assertTrue(shadowPlayer.isReallyPlaying());
    }

    @Test
    public void pdfListOpensTheTappedBookInAPdfApp() throws Exception {
        // Only the pdf nested in sub should be listed; the mp3 is filtered out.
        touch("sub/book.pdf");
        touch("track.mp3");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Sd__card_pdf__Activity list = Robolectric.setupActivity(Sd__card_pdf__Activity.class);
        ListView listView = list.findViewById(R.id.lv_pdf);
        assertEquals(1, listView.getAdapter().getCount());
        listView.performItemClick(null, 0, 0);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), started.getComponent().getClassName());

        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, started).create().get();
        // PdfActivity forwards to an external viewer during onCreate.
        Intent view = shadowOf(pdf).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The Uri path is the file's path relative to Documents under the provider's documents
        // root. That is why the root cache had to be cleared for this test's storage folder.
        assertEquals("content://goran.app.provider/documents/sub/book.pdf", view.getData().toString());
    }

    @Test
    public void refusedStoragePermissionShowsItsMessage() {
        // No permission is granted here; the refusal is fed straight into the callback with the
        // list's own request code.
        Sd__card_mp3__Activity list = Robolectric.setupActivity(Sd__card_mp3__Activity.class);
        list.onRequestPermissionsResult(Sd__card_mp3__Activity.REQUEST_PERMISSIONS,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow the permission", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOfflinePlayerReportsAnUnreadableFileAndLeavesNoTickBehind() throws Exception {
        File broken = touch("broken.mp3");
        // setDataSource on this path throws IOException, so the player cannot load the file.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getPath()), new IOException("unreadable"));
        // With ASSERT, any call that the player's current state forbids fails the test, so the
        // screen must leave the failed player alone.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        ActivityController<Offline_mp3_player_Activity> unreadable = Robolectric.buildActivity(
                Offline_mp3_player_Activity.class, new Intent(app, Offline_mp3_player_Activity.class).putExtra("path", broken.getPath())).setup();
        // The load failure has to surface as this toast.
        assertEquals("Cannot play this file", ShadowToast.getTextOfLatestToast());
        assertFalse(playerOf(unreadable.get()).isReallyPlaying());
        // Pausing the failed screen must not make a forbidden call on the player it could not
        // load.
        unreadable.pause();

        File good = touch("good.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(good.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        ActivityController<Offline_mp3_player_Activity> playing = Robolectric.buildActivity(
                Offline_mp3_player_Activity.class, new Intent(app, Offline_mp3_player_Activity.class).putExtra("path", good.getPath())).setup();
        assertTrue(playerOf(playing.get()).isReallyPlaying());
        // After full teardown, the two-second idle runs any pending progress ticks; a tick that
        // touched the released player would trip ASSERT.
        playing.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aListRefusedOnceAsksForStorageAgain() {
        // Reporting that a rationale should be shown models a user who has refused once before.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        Sd__card_pdf__Activity list = Robolectric.setupActivity(Sd__card_pdf__Activity.class);
        // The list must ask for read permission again and explain why with allow_please.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(list).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(app.getString(R.string.allow_please), ShadowToast.getTextOfLatestToast());
    }

    private static ShadowMediaPlayer playerOf(Offline_mp3_player_Activity player) throws Exception {
        // The player field is private, so it is read by reflection; if the activity had no field
        // by this name, the helper would throw NoSuchFieldException.
        java.lang.reflect.Field field = Offline_mp3_player_Activity.class.getDeclaredField("mediaPlayer_offline");
        field.setAccessible(true);
        // Shadow.extract returns the ShadowMediaPlayer that sits behind the real MediaPlayer
        // instance.
        return Shadow.extract(field.get(player));
    }
}
