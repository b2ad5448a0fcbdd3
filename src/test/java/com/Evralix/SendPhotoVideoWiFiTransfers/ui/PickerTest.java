/*
 * Checks the send-side picker under Robolectric against a FakeMediaStore registered as authority
 * "media". setUp fills it with twelve image rows, a video, a song with album art and an installed
 * app. Each is backed by a three-byte temporary file, except one image whose file is never
 * written. Most tests reach the picker through openPicker, which taps Send on the home screen,
 * starts the captured SenderActivity intent and pumps the main looper until every tab's list has
 * rows. The tabs load on background threads, so the helpers settle the looper in 50 ms steps after
 * each tap.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;
import com.Evralix.SendPhotoVideoWiFiTransfers.adapter.SelectionPagerAdapter;
import com.Evralix.SendPhotoVideoWiFiTransfers.model.FileInMemory;
import com.Evralix.SendPhotoVideoWiFiTransfers.testutil.FakeMediaStore;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.AppUtilityMethods;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.ImageUtility;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.SharedPrefUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking files to send from MediaStore and installed apps, searching them, and files
 * shared in by another app.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /**
     * Seconds, as date_added counts them and AppUtilityMethods.getDate expects.
     */
    private static final long NOW = 1700000000L;
    /**
     * Five days of 86400 seconds before NOW, so old.jpg falls into a date section of its own.
     */
    private static final long OLD = NOW - 5 * 86400;

    /**
     * Each test gets a fresh folder for its backing files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private FakeMediaStore media;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted up front, so the permission checks return true instead of starting a request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        media = Robolectric.buildContentProvider(FakeMediaStore.class).create("media").get();
        // Added oldest first: the picker must still show the newest date's section first.
        image(1, "old.jpg", OLD);
        // Ids 2 to 11 are dated NOW+2 to NOW+11. Id 11 is sea.jpg, the newest image and the row
        // the share test reaches by content URI.
        for (int i = 2; i <= 11; i++)
            image(i, i == 11 ? "sea.jpg" : "pic" + i + ".jpg", NOW + i);
        // The path points into the temporary folder, but no file is written there; of the twelve
        // image rows, the picker is expected to show eleven.
        media.add("external/images/media", "_id", 12L, "_display_name", "gone.jpg", "date_added", NOW,
                "_data", new File(tmp.getRoot(), "gone.jpg").getPath(), "bucket_display_name", "Camera", "_size", 1L);
        // The duration is in milliseconds: 61000 is one minute and one second.
        media.add("external/video/media", "_id", 20L, "_display_name", "sea_trip.mp4", "date_added", NOW,
                "_data", file("sea_trip.mp4"), "bucket_display_name", "Camera", "duration", 61000L, "_size", 3L);
        media.add("external/audio/media", "_id", 30L, "_display_name", "song.mp3", "date_added", NOW,
                "_data", file("song.mp3"), "title", "Morning Song", "album_id", 7L, "artist", "<unknown>",
                "_size", 3L, "is_music", 1);
        // Joined to the song through album_id 7, which gives the song art.png as its album art.
        media.add("external/audio/albums", "_id", 7L, "album_art", file("art.png"));
        installApp("com.example.zeta", "Zeta Chat");
    }

    /**
     * The label goes in nonLocalizedLabel, so no string resource is needed, and sourceDir names a
     * real three-byte file.
     */
    private void installApp(String packageName, String label) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = file(packageName + ".apk");
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void sendOpensPickerWithFourTabsAndTapsToggleSelection() throws Exception {
        // A video at the top of storage has no bucket name; its section sorts first.
        media.add("external/video/media", "_id", 21L, "_display_name", "clip.mp4", "date_added", NOW,
                "_data", file("clip.mp4"), "bucket_display_name", null, "duration", 1000L, "_size", 3L);
        SenderActivity sender = openPicker();
        TabLayout tabLayout = sender.findViewById(R.id.tabLayout);
        int[] titles = {R.string.photos, R.string.videos, R.string.music, R.string.apps};
        for (int i = 0; i < 4; i++)
            assertEquals(sender.getString(titles[i]), tabLayout.getTabAt(i).getText());
        // Eleven of the twelve image rows: the row whose file does not exist is left out.
        assertEquals(11, sender.photos.size());
        assertEquals("clip.mp4", sender.videos.get(0).name);
        assertEquals("sea_trip.mp4", sender.videos.get(1).name);
        // Songs are listed by their title column, not by file name.
        assertEquals("Morning Song", sender.music.get(0).titleTrack);
        // The shadow package manager may list other packages, so the app is searched for rather
        // than read at a fixed index.
        boolean zeta = false;
        for (int i = 0; i < sender.apps.size(); i++)
            zeta |= sender.apps.get(i).name.equals("Zeta Chat");
        assertTrue(zeta);

        List<Fragment> tabs = tabs(sender);
        // Position 0 of each list is a section header, so position 1 is the first file of the
        // first section.
        tap(list(tabs.get(0)), 1);
        tap(list(tabs.get(1)), 1);
        Button selected = sender.findViewById(R.id.btnSelected);
        // The count spans tabs: one photo and one video give 2.
        assertEquals("Selected (2)", selected.getText().toString());
        assertTrue(sender.findViewById(R.id.btnSend).isEnabled());
        // A second tap on the same tile deselects it, which leaves only the video in paths.
        tap(list(tabs.get(0)), 1);
        assertEquals("Selected (1)", selected.getText().toString());
        assertEquals("clip.mp4", sender.paths.get(0).name);

        // A picked file that goes through a parcel keeps its type, size and duration.
        Parcel parcel = Parcel.obtain();
        sender.paths.get(0).writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from the first field written.
        parcel.setDataPosition(0);
        FileInMemory copy = FileInMemory.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(FileInMemory.TYPE_VIDEO, copy.fileType);
        assertEquals(sender.paths.get(0).getSize(), copy.getSize());
        assertEquals(sender.paths.get(0).getDuration(), copy.getDuration());

        // A reload, as when the screen comes back, fills the shared apps list on the main thread
        // that reads it, not on the loader thread.
        int shown = sender.apps.size();
        // This app is expected at index 0 once the reload lands.
        installApp("com.example.alpha", "Alpha Notes");
        // Stopping and starting the apps tab reruns its load, as returning to the screen would.
        tabs.get(3).onStop();
        tabs.get(3).onStart();
        // Sleeping without running the looper gives the loader time to finish while its result
        // stays queued for the main thread, so the list must not change yet.
        for (int i = 0; i < 100 && sender.apps.size() == shown; i++)
            Thread.sleep(10);
        assertEquals(shown, sender.apps.size());
        // Running the looper between sleeps delivers the result, which adds exactly the one new
        // app.
        for (int i = 0; i < 300 && sender.apps.size() == shown; i++) {
            Thread.sleep(10);
            settle();
        }
        assertEquals("Alpha Notes", sender.apps.get(0).name);
        assertEquals(shown + 1, sender.apps.size());
    }

    @Test
    public void sendWithLocationOffShowsDialogAndStays_networkLocationAloneGoesOn() {
        SharedPrefUtils.getInstance().setName(app, "Ann");
        // Turns off the location switch and both providers, so Send must stop at the dialog.
        location(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapSend(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.gps_network_not_enabled),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No activity was started: the picker stays closed while location is off.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Network location alone is enough: Send goes on to the picker.
        location(true);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Dismissed so that the next taps reach the home screen rather than the dialog.
        dialog.dismiss();
        tapSend(main);
        assertEquals(SenderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoGridPutsHeadersAloneAndThreeTilesPerRow() throws Exception {
        // Ten tiles for the newest day follow the header at position 0: ids 2 to 11, with the
        // missing-file row dropped. They fill rows of 3, 3, 3 and 1, so the old day's header lands
        // at position 11 and old.jpg at 12.
        RecyclerView grid = list(tabs(openPicker()).get(0));
        int width = grid.getWidth();
        View header = row(grid, 0);
        assertEquals(AppUtilityMethods.getInstance().getDate(NOW + 11), ((TextView) header).getText().toString());
        assertEquals(width, header.getWidth());
        for (int p = 1; p <= 3; p++) {
            assertEquals(header.getBottom(), row(grid, p).getTop());
            // Integer division: a 480-wide grid puts the tiles at 0, 160 and 320, each 160 wide.
            assertEquals((p - 1) * (width / 3), row(grid, p).getLeft());
            assertEquals(width / 3, row(grid, p).getWidth());
        }
        // The fourth tile wraps to the left edge of the next row, directly below the first tile.
        assertEquals(0, row(grid, 4).getLeft());
        assertEquals(row(grid, 1).getBottom(), row(grid, 4).getTop());

        // Scrolls far past the end. The list stops at its last row and the header at position 0 is
        // recycled, so it has no view holder.
        grid.scrollBy(0, 100000);
        assertNull(grid.findViewHolderForAdapterPosition(0));
        assertEquals(AppUtilityMethods.getInstance().getDate(OLD), ((TextView) row(grid, 11)).getText().toString());
        assertEquals(row(grid, 11).getBottom(), row(grid, 12).getTop());
        // The last tile's bottom meets the grid's bottom edge, so the list really reached its end.
        assertEquals(grid.getHeight(), row(grid, 12).getBottom());
        grid.scrollBy(0, -100000);
        // Scrolling back by the same amount returns the header to the top edge.
        assertEquals(0, row(grid, 0).getTop());
    }

    @Test
    public void searchListsMatchesOfTwoTabsAndSelects() throws Exception {
        SenderActivity sender = openPicker();
        Toolbar toolbar = sender.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setIconified(false);
        View container = sender.findViewById(R.id.searchContainer);
        RecyclerView results = container.findViewById(R.id.recyclerView);
        View noItems = container.findViewById(R.id.txtNoItems);
        // An upper-case query against lower-case names, so matching ignores case. One hit comes
        // from photos and one from videos, photo first; nothing in music matches.
        search.setQuery("SEA", false);
        settle();
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("sea.jpg", ((TextView) row(results, 0).findViewById(R.id.txtName)).getText().toString());
        assertEquals("sea_trip.mp4", ((TextView) row(results, 1).findViewById(R.id.txtName)).getText().toString());
        // Tapping a search result selects the file the same way a tap in its tab would.
        tap(results, 1);
        assertEquals("Selected (1)", ((Button) sender.findViewById(R.id.btnSelected)).getText().toString());

        // An empty query hides both the result list and the no-items text.
        search.setQuery("", false);
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.GONE, noItems.getVisibility());
        // A query with no match shows the no-items text instead of the list.
        search.setQuery("qqq", false);
        assertEquals(View.VISIBLE, noItems.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void sharedFilesGoToPathsAndSenderScreenAfterProfile() throws Exception {
        // The manifest's filter for multiple shared images must route this intent to
        // SenderActivity.
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*");
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(new File(file("beach.png"))));
        // A content URI for id 11, which resolves through the provider's _data column to sea.jpg.
        clip.addItem(new ClipData.Item(Uri.parse("content://media/external/images/media/11")));
        share.setClipData(clip);
        assertEquals(SenderActivity.class.getName(),
                app.getPackageManager().resolveActivity(share, 0).activityInfo.name);

        SenderActivity sender = Robolectric.buildActivity(SenderActivity.class, share).setup().get();
        // Both shared items become picked files in the order they were shared; the file URI keeps
        // its own path.
        assertEquals(2, sender.paths.size());
        assertEquals("beach.png", sender.paths.get(0).name);
        assertEquals("sea.jpg", sender.paths.get(1).name);
        // 3 bytes, matching both the written file and the row's _size.
        assertEquals(3, sender.paths.get(1).size);
        // No name was saved in this test, so the profile form comes first.
        assertNotNull(sender.getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getName()));

        ((EditText) sender.findViewById(R.id.edtName)).setText("Ann");
        // Saving the name swaps the profile form for the sender screen.
        sender.findViewById(R.id.btnSave).performClick();
        settle();
        assertTrue(sender.getSupportFragmentManager().findFragmentByTag(SenderFragment.class.getName()).isVisible());

        // A MIME type that names no kind: each item is typed by its own file name.
        Intent mixed = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*");
        ClipData both = ClipData.newRawUri("", Uri.fromFile(new File(file("party.jpg"))));
        both.addItem(new ClipData.Item(Uri.fromFile(new File(file("party.mp4")))));
        mixed.setClipData(both);
        SenderActivity party = Robolectric.buildActivity(SenderActivity.class, mixed).setup().get();
        assertEquals(2, party.paths.size());
        assertEquals("party.jpg TYPE_PHOTO", party.paths.get(0).name + " " + party.paths.get(0).fileType);
        assertEquals("party.mp4 TYPE_VIDEO", party.paths.get(1).name + " " + party.paths.get(1).fileType);
    }

    @Test
    public void selectedImageIsNullForUnknownProviderOrScheme() {
        // The content query gets no cursor for an authority that no provider serves. A scheme that
        // is neither file nor content is refused before any query runs.
        assertNull(ImageUtility.getInstance().selectedImage(app, Uri.parse("content://no.such.provider/files/1"), ""));
        assertNull(ImageUtility.getInstance().selectedImage(app, Uri.parse("https://example.com/a.jpg"), ""));
    }

    /** Home with a stored name, location on, Send tapped; then the started SenderActivity with its tabs loaded. */
    private SenderActivity openPicker() throws Exception {
        SharedPrefUtils.getInstance().setName(app, "Ann");
        location(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Send is tapped twice; see tapSend.
        tapSend(main);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SenderActivity.class.getName(), next.getComponent().getClassName());
        SenderActivity sender = Robolectric.buildActivity(SenderActivity.class, next).setup().get();
        // The tabs load on background threads and post back to the main looper.
        List<Fragment> tabs = tabs(sender);
        // At most 300 rounds, each a 10 ms sleep plus 50 ms of looper time, before giving up.
        for (int i = 0; i < 300 && !loaded(tabs); i++) {
            Thread.sleep(10);
            settle();
        }
        assertTrue(loaded(tabs));
        return sender;
    }

    private void location(boolean on) {
        LocationManager lm = (LocationManager) app.getSystemService(LocationManager.class);
        // Sets the master location switch together with the GPS and network providers.
        shadowOf(lm).setLocationEnabled(on);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    /** The first tap only hides the send tip. */
    private static void tapSend(MainActivity main) {
        // Lets pending posts on the home screen run before the first tap.
        settle();
        main.findViewById(R.id.btnSend).performClick();
        settle();
        main.findViewById(R.id.btnSend).performClick();
        settle();
    }

    private static List<Fragment> tabs(SenderActivity sender) {
        // The adapter's fragments list holds the tabs in pager order, whether they have loaded or
        // not.
        return ((SelectionPagerAdapter) ((ViewPager) sender.findViewById(R.id.viewPager)).getAdapter()).fragments;
    }

    private static boolean loaded(List<Fragment> tabs) {
        // A tab counts as loaded only once its view exists, its list has an adapter and at least
        // one row is laid out.
        for (Fragment tab : tabs)
            if (tab.getView() == null || list(tab).getAdapter() == null || list(tab).getChildCount() == 0)
                return false;
        return true;
    }

    private static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.recyclerView);
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // position must be on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(RecyclerView list, int position) {
        // The row's frame view is the one that takes the click.
        row(list, position).findViewById(R.id.frame).performClick();
        settle();
    }

    private static void settle() {
        // Advances the main looper's clock by 50 ms, running every task due by then, delayed ones
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private void image(long id, String name, long date) throws Exception {
        // Every image shares the Camera bucket and a _size of 3, matching its three-byte file.
        media.add("external/images/media", "_id", id, "_display_name", name, "date_added", date,
                "_data", file(name), "bucket_display_name", "Camera", "_size", 3L);
    }

    private String file(String name) throws Exception {
        File f = new File(tmp.getRoot(), name);
        // Writes three bytes, so each backing file exists and is 3 bytes long; writing the same
        // name twice overwrites it.
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f.getPath();
    }
}
