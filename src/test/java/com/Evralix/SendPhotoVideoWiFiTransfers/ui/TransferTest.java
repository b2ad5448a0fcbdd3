/*
 * Runs real transfers between ReceiverActivity and SenderActivity inside one Robolectric process.
 * setUp stores a ready profile, sets the WifiManager's DHCP gateway and makes the receiver's SSID
 * both the only scan result and the joined network, then starts MainActivity as home. Tests open
 * both screens from home through tap and build, hand files to the sender as a share intent, and
 * tap the first receiver listed. Sockets run on other threads while the UI runs on Robolectric's
 * paused main looper, so await steps that looper and its clock until a condition over both screens
 * holds. Each controller built is recorded in running so tearDown can destroy it.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.Evralix.SendPhotoVideoWiFiTransfers.testutil.Screens.showsText;
import static com.Evralix.SendPhotoVideoWiFiTransfers.testutil.HomeSetup.annReadyToSendAndReceive;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;
import com.Evralix.SendPhotoVideoWiFiTransfers.allJoyn.Client;
import com.Evralix.SendPhotoVideoWiFiTransfers.model.FileInMemory;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.AppUtilityMethods;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Receiver and sender both started from home, meeting over a socket at the DHCP gateway
 * of the stand-in (127.0.0.1); the sender is joined to the receiver's network KyTlPo-Ann_3.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    /**
     * Used both as the scanned hotspot and as the joined network; the refused-join test expects
     * getSSID to return it wrapped in quotes once its retry succeeds.
     */
    private static final String SSID = "KyTlPo-Ann_3";
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final AppUtilityMethods util = AppUtilityMethods.getInstance();
    /**
     * Every controller started by a test, home first, so tearDown can reach each one.
     */
    private final List<ActivityController<?>> running = new ArrayList<>();
    private ActivityController<MainActivity> home;
    /**
     * Opened only by the busy-receiver test; tearDown passes it to Client.close in every test, so
     * in the others the value passed is null.
     */
    private Socket otherSender;

    @Before
    public void setUp() {
        annReadyToSendAndReceive(app);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1, first byte lowest
        shadowOf(wifi).setDhcpInfo(dhcp);
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = SSID;
        // The receiver's hotspot is the only scan result the sender can find.
        shadowOf(wifi).setScanResults(Collections.singletonList(hotspot));
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID(SSID);
        // The connection already reports the hotspot's SSID, so in most tests the sender starts
        // out joined; the refused-join test swaps this out.
        shadowOf(wifi).setConnectionInfo(joined);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        running.add(home);
    }

    @After
    public void tearDown() {
        Client.close(otherSender);
        // Skips controllers a test has already destroyed, such as the receiver closed mid-session.
        for (ActivityController<?> controller : running)
            if (!controller.get().isDestroyed())
                controller.pause().stop().destroy();
    }

    /**
     * Runs the main looper one task at a time, and moves its clock on while nothing is due, until
     * the condition holds (one task a time lets a test act between two steps of a session).
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A wall-clock limit, because the socket threads progress in real time whatever the
        // looper's clock says.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // When nothing is due, the short sleep gives the socket threads time, and moving the
            // looper clock 5 ms lets delayed posts fall due; otherwise exactly one task runs, so
            // the condition is checked between tasks.
            if (looper.isIdle()) {
                Thread.sleep(5);
                ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            } else
                looper.runOneTask();
        }
    }

    /** Taps a home button until its tip is gone and it starts an activity; returns the intent. */
    private Intent tap(int button) {
        // A first tap may only dismiss the button's onboarding tip without starting anything, so
        // up to three taps are tried, each followed by an idle, before giving up.
        for (int i = 0; i < 3; i++) {
            home.get().findViewById(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(home.get()).getNextStartedActivity();
            if (intent != null)
                return intent;
        }
        throw new AssertionError("nothing started");
    }

    private <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        // Confirms the intent home started targets the expected activity, then builds that
        // activity from it.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        running.add(controller);
        return controller;
    }

    /** The receive screen; its hotspot turns the shared stand-in's Wi-Fi off, the sender's phone has it on. */
    private ActivityController<ReceiverActivity> receiver() {
        ActivityController<ReceiverActivity> controller = build(ReceiverActivity.class, tap(R.id.btnRecieve));
        // Has to follow build, because the receiver's setup is what turned Wi-Fi off.
        wifi.setWifiEnabled(true);
        return controller;
    }

    /** The send screen, its files shared in as another app shares them. */
    private ActivityController<SenderActivity> sender(String type, File... files) {
        return build(SenderActivity.class, share(tap(R.id.btnSend), type, files));
    }

    private static Intent share(Intent intent, String type, File... files) {
        // The first file seeds the ClipData and the others are appended as items; files must hold
        // at least one file, since files[0] is read unconditionally.
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++)
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        intent.setAction(Intent.ACTION_SEND_MULTIPLE).setType(type).setClipData(clip);
        return intent;
    }

    /**
     * Seeding Random with the size makes the content repeatable, and size 0 gives an empty file.
     * Files live in the cache folder, apart from the received folders that home counts.
     */
    private File file(String name, int size) throws IOException {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        return Files.write(new File(app.getCacheDir(), name).toPath(), bytes).toFile();
    }

    private static View shown(FragmentActivity activity, Class<?> fragment) {
        // Fragments are looked up by a tag equal to their class name.
        return activity.getSupportFragmentManager().findFragmentByTag(fragment.getName()).getView();
    }

    private static String percent(FragmentActivity activity, Class<?> fragment) {
        return ((TextView) shown(activity, fragment).findViewById(R.id.txtPercent)).getText().toString();
    }

    /**
     * An empty file has 0 of 0 bytes transferred and counts as complete at once; the size check
     * stops an incomplete list from passing early.
     */
    private static boolean complete(List<FileInMemory> files, int count) {
        for (FileInMemory file : files)
            if (file.transferedFileBytes != file.totalFileBytes)
                return false;
        return files.size() == count;
    }

    private static void tapReceiver(SenderActivity sender) throws InterruptedException {
        // The sender's list binds rows asynchronously, so the looper is stepped until row 0 exists
        // before its cont view is tapped.
        await(() -> list(sender).findViewHolderForAdapterPosition(0) != null);
        list(sender).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cont).performClick();
    }

    private static RecyclerView list(SenderActivity sender) {
        return shown(sender, SenderFragment.class).findViewById(R.id.recyclerView);
    }

    @Test
    public void send_photoSongAndEmptyFile_arriveWhole_bothAt100_homeCountsThem() throws Exception {
        // 300000 + 0 + 200000 bytes = 500000, the session total the receiver must show from its
        // first update.
        File photo = file("photo.jpg", 300_000), empty = file("empty.png", 0), song = file("song.mp3", 200_000);
        ReceiverActivity receiver = receiver().get();
        ActivityController<SenderActivity> controller = sender("image/*", photo, empty);
        // A second share reaches the running sender through newIntent, so one session carries
        // files from two shares: three files in all.
        controller.newIntent(share(new Intent(), "audio/*", song));
        SenderActivity sender = controller.get();
        tapReceiver(sender);

        String sessionTotal = util.getHumanReadableSize(500_000);
        // A one-element array so the lambda can keep the previous percentage between calls.
        int[] last = {0};
        await(() -> {
            // From its first update the receiver shows the whole session, and never goes back.
            View progress = shown(receiver, ReceiverFragment.class);
            if (progress.findViewById(R.id.viewTransProgress).getVisibility() == View.VISIBLE) {
                assertEquals(sessionTotal, ((TextView) progress.findViewById(R.id.txtTotalBytes)).getText().toString());
                int now = Integer.parseInt(percent(receiver, ReceiverFragment.class).replace("%", ""));
                assertTrue(now + "% after " + last[0] + "%", now >= last[0]);
                last[0] = now;
            }
            return complete(receiver.paths, 3) && complete(sender.paths, 3)
                && "100%".equals(percent(receiver, ReceiverFragment.class))
                && "100%".equals(percent(sender, SenderFragment.class));
        });
        File photos = util.getFilePathOfPhotos(app);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(photos, "photo.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(new File(util.getFilePathOfMusic(app), "song.mp3").toPath()));
        // The empty file must still be created at the destination, with length 0.
        assertEquals(0, Files.readAllBytes(new File(photos, "empty.png").toPath()).length);
        assertEquals(100, receiver.paths.get(0).getPercentage());
        assertEquals(100, sender.paths.get(2).getPercentage());

        // Home counts again on resume: photo.jpg and empty.png give 2 photos, song.mp3 gives 1
        // song.
        home.pause().resume();
        View counts = shown(home.get(), HomeFragment.class);
        assertEquals("2", ((TextView) counts.findViewById(R.id.txtCountPhoto)).getText().toString());
        assertEquals("1", ((TextView) counts.findViewById(R.id.txtCountMusic)).getText().toString());
    }

    @Test
    public void send_onlyAnEmptyFile_afterARefusedFirstJoin_completesOnBothSides() throws Exception {
        // On another network, whose gateway is no receiver, and the first join is refused.
        DhcpInfo gateway = wifi.getDhcpInfo();
        // An empty DhcpInfo, a different SSID and a failing addNetwork make the first join attempt
        // fail.
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        WifiInfo other = ShadowWifiInfo.newInstance();
        shadowOf(other).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(other);
        shadowOf(wifi).setAddNetworkFailure();
        ReceiverActivity receiver = receiver().get();
        SenderActivity sender = sender("image/*", file("empty.png", 0)).get();
        tapReceiver(sender);
        // The retry joins, and the receiver then answers at the gateway.
        ReflectionHelpers.setField(shadowOf(wifi), "returnAddNetworkFailure", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("\"" + SSID + "\"", wifi.getConnectionInfo().getSSID());
        // Restoring the saved gateway lets the sender's socket reach the receiver now that it is
        // joined.
        shadowOf(wifi).setDhcpInfo(gateway);

        File received = new File(util.getFilePathOfPhotos(app), "empty.png");
        // With zero bytes in the session both screens must settle on 0%, not 100%, once the empty
        // file exists.
        await(() -> complete(receiver.paths, 1) && received.exists()
                && "0%".equals(percent(receiver, ReceiverFragment.class))
                && "0%".equals(percent(sender, SenderFragment.class)));
        assertEquals(0, received.length());
    }

    @Test
    public void secondSender_isToldReceiverIsBusy_andSeesTheReceiversAgain() throws Exception {
        receiver();
        SenderActivity sender = sender("image/*", file("photo.jpg", 1000)).get();
        // A raw client on Client.PORT plays another sender: it writes SESSION, then a PING
        // carrying a name, and must be ACCEPTED so the receiver is held before the real sender
        // taps it.
        otherSender = new Socket(InetAddress.getLoopbackAddress(), Client.PORT);
        DataOutputStream out = new DataOutputStream(otherSender.getOutputStream());
        out.writeInt(Client.SESSION);
        Client.write(out, Client.PING, "Bob");
        assertEquals(Client.ACCEPTED, new DataInputStream(otherSender.getInputStream()).readInt());

        tapReceiver(sender);
        // The list is hidden while the sender contacts the receiver, and comes back once the busy
        // message naming the receiver's profile is shown.
        assertEquals(View.GONE, list(sender).getVisibility());
        String busy = sender.getString(R.string.receiver_is_connected_with_other_user, "Ann");
        await(() -> showsText(sender.getWindow().getDecorView(), busy));
        assertEquals(View.VISIBLE, list(sender).getVisibility());
    }

    @Test
    public void receiverClosingMidSession_tellsSenderItExited() throws Exception {
        ActivityController<ReceiverActivity> receiver = receiver();
        SenderActivity sender = sender("image/*", file("a.jpg", 100_000), file("b.jpg", 100_000)).get();
        tapReceiver(sender);

        // The receiver takes no bytes before the main thread lists the session's files, so while
        // it waits for the held looper no file has come yet.
        await(() -> {
            // Looks for a thread whose stack is inside ReceiverActivity.receive and waits until
            // that thread is WAITING; the first matching thread decides the result.
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
                for (StackTraceElement frame : thread.getValue())
                    if (frame.getMethodName().equals("receive") && frame.getClassName().equals(ReceiverActivity.class.getName()))
                        return thread.getKey().getState() == Thread.State.WAITING;
            return false;
        });
        assertTrue(receiver.get().paths.isEmpty());
        // Destroying the receiver while it waits, with paths still empty, must reach the sender as
        // the receiver_exited message.
        receiver.pause().stop().destroy();
        String exited = sender.getString(R.string.receiver_exited, "Ann");
        await(() -> showsText(sender.getWindow().getDecorView(), exited));
    }
}
