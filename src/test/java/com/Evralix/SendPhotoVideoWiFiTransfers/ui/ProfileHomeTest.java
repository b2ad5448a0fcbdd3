/*
 * Drives MainActivity under Robolectric through its first-run profile screen, the home screen and
 * the screens home opens, and also checks a few AppUtilityMethods formatters directly. Each UI
 * test starts the activity through start, then reads whichever fragment sits in R.id.container
 * through shown, calling it again after every navigation. Taps go through click, so the main
 * looper is drained before anything is read back. Assertions read text, drawable resource ids,
 * started intents, dialogs and the clipboard from Robolectric shadows. Values the test writes
 * through the prefs singleton before start are what the activity reads while it sets itself up.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.Evralix.SendPhotoVideoWiFiTransfers.testutil.Screens.showsText;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.AppUtilityMethods;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.SharedPrefUtils;
import com.github.amlcurran.showcaseview.ShowcaseView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Profile, home, invite, received files and the ad banner, each started from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProfileHomeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppUtilityMethods util = AppUtilityMethods.getInstance();
    private final SharedPrefUtils prefs = SharedPrefUtils.getInstance();

    /**
     * Grants storage before setup so saving a profile is not held up by a permission request; the
     * test without this grant expects request code 101 instead. A null name leaves prefs
     * untouched, so the activity opens on ProfileFragment, while a stored name opens home. The
     * final idle lets work posted during setup run before the caller inspects the screen.
     */
    private ActivityController<MainActivity> start(String storedName) {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (storedName != null)
            prefs.setName(app, storedName);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    /**
     * The main looper is paused under Robolectric, so posted work stays pending until this runs
     * every task now due.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ButterKnife's debouncing re-enables clicks through a posted runnable, so each click idles. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Navigation replaces what sits in R.id.container, so callers look the fragment up again
     * rather than keeping an earlier reference.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Three bytes are enough to make the file exist with content; the count and list tests only
     * depend on which folder holds it.
     */
    private static void createFile(File folder, String name) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, so avatars can be
     * compared with R.mipmap constants.
     */
    private static int drawableRes(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstStart_profileRefusesEmptyName_savesNameAndAvatar_thenHome() {
        MainActivity activity = start(null).get();
        View root = shown(activity).getView();
        assertTrue(shown(activity) instanceof ProfileFragment);

        ((EditText) root.findViewById(R.id.edtName)).setText("   ");
        click(root.findViewById(R.id.btnSave));
        assertTrue(showsText(activity.getWindow().getDecorView(), activity.getString(R.string.enter_name)));
        assertEquals("", prefs.getName(app));
        assertTrue(shown(activity) instanceof ProfileFragment);

        ((EditText) root.findViewById(R.id.edtName)).setText("Ann");
        // Avatar child index i stands for R.mipmap.dp(i+1): child 2 is expected to show as dp3 on
        // home, and child 4 later as dp5.
        click(((ViewGroup) root.findViewById(R.id.llAvatars)).getChildAt(2));
        click(root.findViewById(R.id.btnSave));

        assertTrue(shown(activity) instanceof HomeFragment);
        View home = shown(activity).getView();
        assertEquals(activity.getString(R.string.welcome, "Ann"), text(home, R.id.txtName));
        assertEquals(R.mipmap.dp3, drawableRes(home, R.id.imgDp));
    }

    @Test
    public void firstStart_withoutStorage_saveAsksWith101_thenGrantOpensHome() {
        // Built without start, so storage permission is never granted and saving must ask for it
        // first.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View root = shown(activity).getView();
        ((EditText) root.findViewById(R.id.edtName)).setText("Ann");
        click(root.findViewById(R.id.btnSave));

        assertTrue(shown(activity) instanceof ProfileFragment);
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant result 0 is PackageManager.PERMISSION_GRANTED; delivering it under code 101 is
        // what carries the pending save through to home.
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        idle();
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    /** The onboarding tips now showing in the window. */
    private static List<ShowcaseView> tips(View view, List<ShowcaseView> found) {
        // Walks the view tree depth-first and adds each ShowcaseView that reports isShowing to
        // found, returning that same list, so one call on the decor view gathers every visible
        // tip.
        if (view instanceof ShowcaseView && ((ShowcaseView) view).isShowing())
            found.add((ShowcaseView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                tips(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    @Test
    public void home_tips_sendFirst_thenReceive_tapsOnlyHideThem() {
        MainActivity activity = start("Ann").get();
        View decor = activity.getWindow().getDecorView();
        List<ShowcaseView> sendTip = tips(decor, new ArrayList<ShowcaseView>());
        assertEquals(1, sendTip.size());

        // While the send tip shows, tapping Send only swaps it for the receive tip; the final
        // assertion confirms neither tap started an activity.
        click(shown(activity).getView().findViewById(R.id.btnSend));
        List<ShowcaseView> receiveTip = tips(decor, new ArrayList<ShowcaseView>());
        assertEquals(1, receiveTip.size());
        assertFalse(sendTip.get(0).isShowing());

        click(shown(activity).getView().findViewById(R.id.btnRecieve));
        assertTrue(tips(decor, new ArrayList<ShowcaseView>()).isEmpty());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void home_countsReceivedFiles_readAgainOnResume() throws IOException {
        ActivityController<MainActivity> controller = start("Ann");
        View home = shown(controller.get()).getView();
        assertEquals("0", text(home, R.id.txtCountPhoto));

        // Two files in the photos folder and one in the music folder should give counts of 2 and
        // 1, with video and apps staying 0.
        createFile(util.getFilePathOfPhotos(app), "a.jpg");
        createFile(util.getFilePathOfPhotos(app), "b.png");
        createFile(util.getFilePathOfMusic(app), "c.mp3");
        // Pausing and resuming makes home count the folders again; the views found before the
        // resume are reused, so the counts are written into the same TextViews.
        controller.pause().resume();
        idle();

        assertEquals("2", text(home, R.id.txtCountPhoto));
        assertEquals("0", text(home, R.id.txtCountVideo));
        assertEquals("1", text(home, R.id.txtCountMusic));
        assertEquals("0", text(home, R.id.txtCountApps));
    }

    @Test
    public void home_editProfile_opensStoredValues_savesAndShowsThem() {
        // Storing dp1 first lets the test check that the editor preselects avatar child 0 from the
        // stored value.
        prefs.setDp(app, R.mipmap.dp1);
        MainActivity activity = start("Ann").get();
        click(shown(activity).getView().findViewById(R.id.llProfile));

        View root = shown(activity).getView();
        assertTrue(shown(activity) instanceof ProfileFragment);
        assertEquals("Ann", text(root, R.id.edtName));
        ViewGroup avatars = root.findViewById(R.id.llAvatars);
        assertEquals(10, avatars.getChildCount());
        assertTrue(avatars.getChildAt(0).isSelected());

        ((EditText) root.findViewById(R.id.edtName)).setText("Bob");
        click(avatars.getChildAt(4));
        click(root.findViewById(R.id.btnSave));

        assertTrue(shown(activity) instanceof HomeFragment);
        // An empty back stack after saving shows the edit screen does not remain underneath home.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(activity.getString(R.string.welcome, "Bob"), text(shown(activity).getView(), R.id.txtName));
        assertEquals(R.mipmap.dp5, drawableRes(shown(activity).getView(), R.id.imgDp));
        assertEquals("Bob", prefs.getName(app));
    }

    /**
     * Opens the invite dialog and clicks list position item, then idles so the chosen action has
     * run; position 0 sends the APK over Bluetooth, 1 shares the link as text, 2 copies it.
     */
    private AlertDialog pickInvite(MainActivity activity, int item) {
        click(shown(activity).getView().findViewById(R.id.textInvite));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
        idle();
        return dialog;
    }

    @Test
    public void home_invite_sharesApkByBluetooth_sharesLink_copiesLink() {
        MainActivity activity = start("Ann").get();
        String link = "http://play.google.com/store/apps/details?id=" + activity.getPackageName();

        pickInvite(activity, 0);
        // getNextStartedActivity removes the intent it returns, so each later pick reads only the
        // intent its own choice started.
        Intent apk = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, apk.getAction());
        assertEquals("application/vnd.android.package-archive", apk.getType());
        assertEquals("com.android.bluetooth", apk.getPackage());
        // The shared stream is the installed package file at sourceDir.
        assertEquals(Uri.fromFile(new File(activity.getApplicationInfo().sourceDir)),
                apk.getParcelableExtra(Intent.EXTRA_STREAM));

        pickInvite(activity, 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals(link, text.getStringExtra(Intent.EXTRA_TEXT));

        pickInvite(activity, 2);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(showsText(activity.getWindow().getDecorView(), activity.getString(R.string.link_copied)));
    }

    @Test
    public void home_receivedLists_showFolderFiles_tapOpensWithType_emptyShowsNoItems() throws IOException {
        MainActivity activity = start("Ann").get();

        // The videos folder is still empty here, so its list shows txtNoItems; popping returns to
        // home for the loop below.
        click(shown(activity).getView().findViewById(R.id.btnVideos));
        assertEquals(View.VISIBLE, shown(activity).getView().findViewById(R.id.txtNoItems).getVisibility());
        activity.getSupportFragmentManager().popBackStackImmediate();

        // Parallel arrays indexed by i: the home button, the folder it lists, the file placed
        // there and the MIME type the open intent must carry.
        int[] buttons = {R.id.btnPhotos, R.id.btnVideos, R.id.btnMusic, R.id.btnApps};
        File[] folders = {util.getFilePathOfPhotos(app), util.getFilePathOfVideo(app),
                util.getFilePathOfMusic(app), util.getFilePathOfApps(app)};
        String[] names = {"a.jpg", "b.mp4", "c.mp3", "d.apk"};
        String[] types = {"image/*", "video/*", "audio/*", "application/vnd.android.package-archive"};
        for (int i = 0; i < 4; i++) {
            createFile(folders[i], names[i]);
            click(shown(activity).getView().findViewById(buttons[i]));
            View list = shown(activity).getView();
            assertEquals(View.GONE, list.findViewById(R.id.txtNoItems).getVisibility());
            RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
            // Each folder gets exactly one file before its button is tapped, so each list has
            // exactly one row, holding that file's name.
            assertEquals(1, recyclerView.getAdapter().getItemCount());
            View row = recyclerView.findViewHolderForAdapterPosition(0).itemView;
            assertEquals(names[i], text(row, R.id.txtName));

            // Tapping a row's frame must start ACTION_VIEW with the folder's MIME type and a file
            // Uri for that exact file; popping back to home keeps the next button reachable.
            click(row.findViewById(R.id.frame));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(types[i], intent.getType());
            assertEquals(Uri.fromFile(new File(folders[i], names[i])), intent.getData());
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void adBanner_showsThroughStandIn() {
        MainActivity activity = start("Ann").get();
        ViewGroup ads = activity.findViewById(R.id.adContainer);
        // The ad container must hold exactly one child, a TextView carrying R.string.ad_banner.
        assertEquals(1, ads.getChildCount());
        assertEquals(activity.getString(R.string.ad_banner), ((TextView) ads.getChildAt(0)).getText().toString());
    }

    @Test
    public void getDate_readsSeconds() {
        // 2017-07-14 12:00 UTC: the same day in every zone within 11 hours of UTC.
        assertEquals("14 Jul 2017", util.getDate(1500033600L));
    }

    @Test
    public void humanReadableSize_switchesUnitAtRoundedBoundary() {
        // 1023 stays in bytes and 1024 becomes 1.0 KB; 1536 / 1024 = 1.5. 1048575 bytes is about
        // 1023.999 KB, which rounds to 1024.0 and so is shown as 1.0 MB, meaning the unit is
        // picked after rounding.
        assertEquals("1023 B", util.getHumanReadableSize(1023));
        assertEquals("1.0 KB", util.getHumanReadableSize(1024));
        assertEquals("1.5 KB", util.getHumanReadableSize(1536));
        assertEquals("1.0 MB", util.getHumanReadableSize(1024 * 1024 - 1));
    }

    @Test
    public void duration_showsHoursOnlyWhenThereAreAny() {
        // 3723999 ms is 1 h 2 min 3.999 s, shown as 01:02:03, so leftover milliseconds are dropped
        // rather than rounded; 123000 ms has no hours and prints only minutes and seconds.
        assertEquals("01:02:03", util.convertMillisecondsToHours(3723999));
        assertEquals("02:03", util.convertMillisecondsToHours(123000));
    }

    @Test
    public void fileType_followsLastExtensionOfTheName_ignoringCase() {
        // Only the text after the last dot counts, matched without regard to case: "photo.jpg.txt"
        // ends in txt, "jpg" has no dot, and in "/sdcard/album.mp3/cover" the dot belongs to a
        // folder name.
        assertTrue(util.isPhoto("IMG_1.JPG"));
        assertFalse(util.isPhoto("photo.jpg.txt"));
        assertFalse(util.isPhoto("jpg"));
        assertFalse(util.isMusic("/sdcard/album.mp3/cover"));
        assertTrue(util.isVideo("clip.Mp4"));
        assertTrue(util.isMusic("song.mp3"));
    }
}
