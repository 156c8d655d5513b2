/*
 * Robolectric tests drive track screens, mostly the grade 1 English track 6 screen, with a few
 * checks on grade 5, 7 and 9 screens. A create listener records every ShadowMediaPlayer in
 * creation order, so assertPlaying() and started() judge playback from player states after clicks
 * and main-looper advances. Before a screen opens, each test registers MediaInfo for a data
 * source, giving its duration and preparation delay in milliseconds. Setting strict before a
 * screen opens makes its players assert on any call their state forbids. Downloads go through a
 * storage permission request and then onRequestPermissionsResult, and their end is simulated with
 * BookScreenTest.complete().
 */
package com.dralemex.currencyandotherconverters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1.sound_files_poly_1_english_activity_track_6;
import com.dralemex.currencyandotherconverters.malzama.poly_1_folder.sounds.English.English_part_1.sound_poly_1_part_1_english_activity;
import com.dralemex.currencyandotherconverters.malzama.poly_5_folder.sounds.English.English_part_4.sound_files_poly_5_part_4_english_activity_track_92;
import com.dralemex.currencyandotherconverters.malzama.poly_7_folder.sounds.English.English_part_1.sound_files_poly_7_part_1_english_activity_track_16;
import com.dralemex.currencyandotherconverters.malzama.poly_9_folder.sounds.English_part_1.sound_files_poly_9_part_1_english_activity_track_24;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A grade 1 track screen: listen online, download once storage is allowed, listen to the download. */
@RunWith(RobolectricTestRunner.class)
public class TrackScreenTest {
    /**
     * The same URL is streamed by listen online and queued by download.
     */
    private static final String URL = "https://drive.google.com/uc?export=download&id=13Tny-rwzDpaynhOlT5S7V1o4jSL-qqlH";
    private static final String FILE_NAME = "poly 1 English track 6.mp3";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every player created during the test, in creation order, including players the screen
     * later released.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private File saved;
    /** When set, a player fails the test on any call its current state forbids. */
    private boolean strict;

    @Before
    public void setUp() {
        // On a device the public Documents folder lies under the external storage directory.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        saved = new File(Environment.getExternalStorageDirectory(), "Documents/" + FILE_NAME);
        // Registered before any screen is built, so no player the screen creates escapes the list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(shadow);
            // strict is read once, when a player is created, so a test must set it before opening
            // the screen; players made earlier keep the default behaviour.
            if (strict) {
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            }
        });
    }

    @Test
    public void listenOnlinePlaysTheStreamAndShowsItsLength() {
        // 185000 ms of audio with a 0 ms preparation delay, so the stream is prepared as soon as
        // the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(185_000, 0));
        Activity screen = open();
        screen.findViewById(R.id.listen_online).performClick();
        // Preparation and start callbacks are posted, so the looper must run before the player can
        // be STARTED.
        shadowOf(Looper.getMainLooper()).idle();
        assertPlaying(URL);
        // 185000 ms is 185 s, which is 3 minutes and 5 seconds, shown as "3:05".
        assertEquals("3:05", ((TextView) screen.findViewById(R.id.textTotalDuration)).getText().toString());
    }

    @Test
    public void downloadAsksForStorageAndQueuesTheTrackOnceAllowed() {
        Activity screen = open();
        ShadowActivity.PermissionsRequest asked = askToDownload(screen);
        // The click only asks for the permission; nothing is queued until it is granted.
        assertEquals(0, downloads().getRequestCount());

        // The grant is recorded before the callback is invoked, so a permission check inside the
        // callback sees it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Calls the callback directly, passing back the request code and permissions the screen
        // asked with.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, downloads().getRequestCount());
        DownloadManager.Request request = downloads().getRequest(0);
        assertEquals(URL, shadowOf(request).getUri().toString());
        assertEquals(saved.getPath(), shadowOf(request).getDestination().getPath());

        View listenToDownload = screen.findViewById(R.id.listen_current_downloaded_mp3_btn);
        BookScreenTest.complete(shadowOf(request).getId() + 1);
        // Anything other than VISIBLE passes, whether INVISIBLE or GONE.
        assertTrue("another download's end offered this track", listenToDownload.getVisibility() != View.VISIBLE);
        BookScreenTest.complete(shadowOf(request).getId());
        assertEquals(View.VISIBLE, listenToDownload.getVisibility());
    }

    @Test
    public void aDownloadThatLeftNoPlayableFileOffersNothingToListenTo() {
        // Setting the saved path as a data source will throw, and no file is created, so a player
        // cannot be readied for it.
        ShadowMediaPlayer.addException(DataSource.toDataSource(saved.getPath()), new IOException("no file"));
        Activity screen = open();
        ShadowActivity.PermissionsRequest asked = askToDownload(screen);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        BookScreenTest.complete(shadowOf(downloads().getRequest(0)).getId());
        assertNotEquals(View.VISIBLE, screen.findViewById(R.id.listen_current_downloaded_mp3_btn).getVisibility());
    }

    @Test
    public void refusedStorageShowsAllowPlease() {
        Activity screen = open();
        ShadowActivity.PermissionsRequest asked = askToDownload(screen);
        // The denial is reported without any grant, so the screen must toast and queue nothing.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.allow_please), ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void listenToTheDownloadPlaysTheFileInDocuments() throws Exception {
        // The file is created before the screen opens, so the listen-to-download button has
        // something to play.
        saved.getParentFile().mkdirs();
        assertTrue(saved.createNewFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getPath()), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Activity screen = open();
        screen.findViewById(R.id.listen_current_downloaded_mp3_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertPlaying(saved.getPath());
    }

    @Test
    public void listenOnlineStartsOnlyOnceTheStreamIsPrepared() {
        strict = true;
        // A 500 ms preparation delay leaves the player preparing for a while; with strict set, any
        // start() before it is prepared fails the test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(185_000, 500));
        Activity screen = open();
        screen.findViewById(R.id.listen_online).performClick();
        // 500 ms is exactly the preparation delay, so preparation completes within this advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertPlaying(URL);
    }

    @Test
    public void listenOnlineWaitsForTheStreamOnTheGrade5And9ScreensToo() {
        strict = true;
        // The URLs pair by index with the screens in tracks, and each one is registered just
        // before its screen opens.
        String[] urls = {"https://drive.google.com/uc?export=download&id=1XNH7bwgaWcuZ-dwFQUSduA0FY5QSHsfF",
                "https://drive.google.com/uc?export=download&id=YOUR_FILE_ID"};
        List<Class<? extends Activity>> tracks = List.of(
                sound_files_poly_5_part_4_english_activity_track_92.class, sound_files_poly_9_part_1_english_activity_track_24.class);
        for (int i = 0; i < urls.length; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(urls[i]), new ShadowMediaPlayer.MediaInfo(185_000, 500));
            Activity screen = Robolectric.buildActivity(tracks.get(i)).setup().get();
            screen.findViewById(R.id.listen_online).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertPlaying(urls[i]);
        }
    }

    @Test
    public void tappingThePlayPauseControlWhileTheStreamPreparesStartsNothingEarly() {
        strict = true;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(185_000, 500));
        Activity screen = open();
        screen.findViewById(R.id.listen_online).performClick();
        // A tap while the stream is still preparing must not start the player; strict turns an
        // early start into a failure.
        screen.findViewById(R.id.imagePlayPause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertPlaying(URL);
    }

    @Test
    public void openingAScreenThatPreparesTheStreamPlaysNothingAndListenOnlinePlaysOneStream() {
        // This grade 7 screen, unlike the grade 1 one, prepares its online player in onCreate.
        String url = "https://drive.google.com/uc?export=download&id=1hn_GQllvVOWD7xehZHygBrHsZkDc84Fv";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(185_000, 0));
        Activity screen = Robolectric.buildActivity(sound_files_poly_7_part_1_english_activity_track_16.class).setup().get();
        // Runs any preparation that the screen posts while it is being created.
        shadowOf(Looper.getMainLooper()).idle();
        // Preparing in onCreate must not start playback on its own.
        assertEquals(0, started());
        // findFirst keeps the earliest player on this URL, the one prepared in onCreate.
        ShadowMediaPlayer first = players.stream().filter(p -> DataSource.toDataSource(url).equals(p.getDataSource())).findFirst().get();
        screen.findViewById(R.id.listen_online).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Across every recorded player, exactly one is STARTED after the click.
        assertEquals(1, started());
        // END is the state a media player reaches after release(), so the player prepared at
        // start-up has been released and not left alongside the new one.
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
    }

    @Test
    public void listenOnlineIsBackFromStorageOnAScreenThatPreparesTheStream() {
        ActivityController<sound_files_poly_7_part_1_english_activity_track_16> controller =
                Robolectric.buildActivity(sound_files_poly_7_part_1_english_activity_track_16.class).setup();
        // Going to storage and coming back must leave listen online visible on this screen too.
        controller.get().findViewById(R.id.open_mp3_storage).performClick();
        controller.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.listen_online).getVisibility());
    }

    @Test
    public void leavingWhileTheStreamPreparesStartsNothing() {
        strict = true;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(185_000, 500));
        ActivityController<sound_files_poly_1_english_activity_track_6> controller = build().setup();
        controller.get().findViewById(R.id.listen_online).performClick();
        // The screen is paused before the 500 ms preparation ends; advancing 1 s then passes that
        // point, and nothing may start.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, started());
    }

    @Test
    public void theEndOfAnOnlineTrackDoesNotPlayItAgain() {
        // A 5 s track is played for 10 s, so playback completes; zero STARTED players afterwards
        // means the completion did not restart it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(5_000, 0));
        Activity screen = open();
        screen.findViewById(R.id.listen_online).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, started());
    }

    @Test
    public void leavingWhileListeningLeavesNoTickOnTheReleasedPlayer() {
        strict = true;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(185_000, 0));
        ActivityController<sound_files_poly_1_english_activity_track_6> controller = build().setup();
        controller.get().findViewById(R.id.listen_online).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With strict set, any periodic update that still touches the released player during the
        // next 2 s fails the test, so the test needs no explicit assertion.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void theDownloadStillPlaysAfterTheScreenWasLeftAndItsEndResetsTheControls() throws Exception {
        strict = true;
        saved.getParentFile().mkdirs();
        assertTrue(saved.createNewFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(saved.getPath()), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ActivityController<sound_files_poly_1_english_activity_track_6> controller = build().setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and resuming simulates leaving and returning to the screen before the download
        // is played.
        controller.pause().resume();
        Activity screen = controller.get();
        screen.findViewById(R.id.listen_current_downloaded_mp3_btn).performClick();
        // 30 s into the 60 s file, playback must still be running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertPlaying(saved.getPath());

        // A further 31 s brings the total to 61 s, past the 60 s length, so completion has fired
        // and must reset the seek bar and time text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(0, ((SeekBar) screen.findViewById(R.id.PlayerSeekBar_offline)).getProgress());
        assertEquals("0:00", ((TextView) screen.findViewById(R.id.textCurrentTime_offline)).getText().toString());
    }

    @Test
    public void theButtonsAreBackWhenTheScreenReturnsFromStorage() {
        ActivityController<sound_files_poly_1_english_activity_track_6> controller = build().setup();
        Activity screen = controller.get();
        View storage = screen.findViewById(R.id.open_mp3_storage);
        storage.performClick();
        // Tapping the storage button hides it while the storage screen is open.
        assertEquals(View.INVISIBLE, storage.getVisibility());
        controller.pause().stop().restart().start().resume();
        for (int id : new int[] {R.id.open_mp3_storage, R.id.download_mp3_btn, R.id.listen_online}) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
        // No file exists in Documents, so the listen-to-download button stays hidden after the
        // return.
        assertNotEquals("no download to listen to", View.VISIBLE,
                screen.findViewById(R.id.listen_current_downloaded_mp3_btn).getVisibility());
    }

    @Test
    public void backReturnsToTheTrackListAndClosesTheTrack() {
        Activity screen = open();
        screen.onBackPressed();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(sound_poly_1_part_1_english_activity.class.getName(), back.getComponent().getClassName());
        // With FLAG_ACTIVITY_CLEAR_TOP set, a list screen already on the stack is reused instead
        // of stacking a new copy.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }

    private Activity open() {
        Activity screen = build().setup().get();
        // Drains work posted during start-up, so tests begin from a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private ActivityController<sound_files_poly_1_english_activity_track_6> build() {
        return Robolectric.buildActivity(sound_files_poly_1_english_activity_track_6.class);
    }

    private ShadowActivity.PermissionsRequest askToDownload(Activity screen) {
        screen.findViewById(R.id.download_mp3_btn).performClick();
        // The screen should ask for write access to storage first; the returned request is later
        // fed back to onRequestPermissionsResult.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        return asked;
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * When several players used the same source, the loop keeps the last one created, so the
     * newest player must be STARTED.
     */
    private void assertPlaying(String source) {
        ShadowMediaPlayer player = null;
        for (ShadowMediaPlayer created : players) {
            if (DataSource.toDataSource(source).equals(created.getDataSource())) {
                player = created;
            }
        }
        assertNotNull("no player was given " + source, player);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    /**
     * Counts the recorded players that are STARTED right now, whichever screen created them.
     */
    private int started() {
        int playing = 0;
        for (ShadowMediaPlayer created : players) {
            if (created.getState() == ShadowMediaPlayer.State.STARTED) {
                playing++;
            }
        }
        return playing;
    }
}
