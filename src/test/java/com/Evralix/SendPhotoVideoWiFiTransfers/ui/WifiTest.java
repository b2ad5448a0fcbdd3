/*
 * Drives the home screen under Robolectric into the sender or receiver screen and checks what each
 * does with Wi-Fi through the shadowed WifiManager. All tests share one Application and
 * WifiManager. tapOnHome supplies the intent that openSender and the receiver test start from.
 * senderScreen keeps the sender's controller so a test can end its lifecycle later. Every click is
 * followed by an idle of the main looper, so handlers posted by the app run before the assertions.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.Evralix.SendPhotoVideoWiFiTransfers.testutil.HomeSetup.annReadyToSendAndReceive;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;
import com.Evralix.SendPhotoVideoWiFiTransfers.components.PulsatorLayout;
import com.Evralix.SendPhotoVideoWiFiTransfers.model.FileInMemory;
import com.Evralix.SendPhotoVideoWiFiTransfers.wifiApi.WifiHotSpots;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

/** The Wi-Fi side of sending and receiving, started from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class WifiTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    /**
     * Scan results, add-network failures and enabled networks set on this shadow are what the app
     * sees through wifi.
     */
    private final ShadowWifiManager radio = shadowOf(wifi);
    /**
     * Set only by openSender, so it stays null in the receiver test.
     */
    private ActivityController<SenderActivity> senderScreen;

    /**
     * Runs the tasks already due on the main looper without moving the clock; delayed tasks wait
     * for idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** Home as "Ann" with avatar 3; taps the button until home starts a screen (tips take the first taps). */
    private Intent tapOnHome(int button) {
        annReadyToSendAndReceive(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Intent next = null;
        // At most three taps: the loop stops at the first recorded start, and assertNotNull fails
        // if none of the three started a screen.
        for (int i = 0; i < 3 && next == null; i++) {
            click(main.findViewById(button));
            // getNextStartedActivity takes the intent off the shadow's queue, so the result is the
            // first screen home started.
            next = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    /** Sender screen after the Send tap, one file selected through the hook the pick lists call on a tap. */
    private SenderActivity openSender() {
        Intent intent = tapOnHome(R.id.btnSend);
        // setup() takes the activity through create, start and resume; the controller is kept for
        // later teardown.
        senderScreen = Robolectric.buildActivity(SenderActivity.class, intent).setup();
        SenderActivity sender = senderScreen.get();
        idle();
        FileInMemory file = new FileInMemory(FileInMemory.TYPE_PHOTO, "a.jpg", "/sdcard/a.jpg", 3);
        file.isSelected = true;
        sender.updateSelectedBtn(file);
        // At most two taps on the screen's Send button, stopping once SenderFragment is found
        // under its class-name tag; the assert below fails if neither tap added it.
        for (int i = 0; i < 2 && sender.getSupportFragmentManager().findFragmentByTag(SenderFragment.class.getName()) == null; i++)
            click(sender.findViewById(R.id.btnSend));
        assertNotNull(sender.getSupportFragmentManager().findFragmentByTag(SenderFragment.class.getName()));
        return sender;
    }

    /**
     * Only SSID is set; every other field of the ScanResult keeps its default.
     */
    private static ScanResult network(String ssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        return result;
    }

    @Test
    public void send_wifiOff_turnsItOn_listsReceivers_tapJoinsAnn() {
        // HomeNet is the entry the list must leave out, so the adapter count of two below shows
        // the filtering.
        radio.setScanResults(Arrays.asList(network("KyTlPo-Ann_3"), network("HomeNet"), network("KyTlPo-Bob_7")));
        wifi.setWifiEnabled(false);

        SenderActivity sender = openSender();
        // Opening the sender turned Wi-Fi on, starting from the disabled state set above.
        assertTrue(wifi.isWifiEnabled());
        // Wi-Fi coming up brings a scan, as the radio does.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle();

        RecyclerView list = sender.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        String[] names = {"Ann", "Bob"};
        // Rows follow scan order: "KyTlPo-Ann_3" shows as Ann with dp3 and "KyTlPo-Bob_7" as Bob
        // with dp7.
        int[] avatars = {R.mipmap.dp3, R.mipmap.dp7};
        for (int i = 0; i < 2; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.txt)).getText().toString());
            ImageView img = row.findViewById(R.id.img);
            assertEquals(avatars[i], shadowOf(img.getDrawable()).getCreatedFromResId());
        }

        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cont));
        List<WifiConfiguration> added = wifi.getConfiguredNetworks();
        assertEquals(1, added.size());
        // The stored SSID is wrapped in double quotes, and the network is open, with KeyMgmt.NONE
        // as its key management.
        assertEquals("\"KyTlPo-Ann_3\"", added.get(0).SSID);
        assertTrue(added.get(0).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertTrue(radio.isNetworkEnabled(added.get(0).networkId));
        assertEquals("\"KyTlPo-Ann_3\"", wifi.getConnectionInfo().getSSID());

        // The retry sees the quoted SSID it joined and adds no second network.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, wifi.getConfiguredNetworks().size());
    }

    @Test
    public void send_networkRefused_joinEndsAndIsNotUnderWayAnyMore() {
        radio.setScanResults(Arrays.asList(network("KyTlPo-Bob_7")));
        // From here on, addNetwork on the shadow reports failure.
        radio.setAddNetworkFailure();
        SenderActivity sender = openSender();
        RecyclerView list = sender.findViewById(R.id.recyclerView);

        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cont));
        // The static join flag is cleared after the refusal, so a later join is not held back by
        // it.
        assertFalse(WifiHotSpots.isConnectToHotSpotRunning);
        assertNull(radio.getLastEnabledNetwork());
        assertTrue(wifi.getConfiguredNetworks().isEmpty());

        // Leaving the screen ends the retries: the radio takes networks again, yet none is added.
        senderScreen.pause().stop().destroy();
        // The failure flag is reset by reflection on its field name, so a rename of that field in
        // Robolectric breaks this line.
        ReflectionHelpers.setField(radio, "returnAddNetworkFailure", false);
        // Twelve seconds is twice the six-second wait the first test gives its retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
    }

    @Test
    public void receive_opensHotspotNamedAfterProfile_withWifiOff_andPulses() {
        Intent intent = tapOnHome(R.id.btnRecieve);
        // Frames then follow the clock: Robolectric would otherwise play the pulse out at once.
        ShadowChoreographer.setPaused(true);
        ActivityController<ReceiverActivity> controller = Robolectric.buildActivity(ReceiverActivity.class, intent).setup();
        PulsatorLayout pulsator = controller.get().findViewById(R.id.pulsator);
        // Clearing the flag after setup means only redraws during the next 100 ms count.
        shadowOf(pulsator).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        WifiConfiguration ap = wifi.getWifiApConfiguration();
        // Unlike a joined network's configuration, the hotspot SSID is stored without quotes and
        // is the same name the sender list shows as Ann with avatar 3.
        assertEquals("KyTlPo-Ann_3", ap.SSID);
        assertTrue(ap.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        // The hotspot is configured while client Wi-Fi stays off.
        assertFalse(wifi.isWifiEnabled());
        // The running pulse redraws the rings frame after frame.
        assertTrue(shadowOf(pulsator).wasInvalidated());

        // Leaving the screen stops the endless animation.
        controller.pause().stop().destroy();
        // Cleared again after destroy, so any redraw in the next 100 ms would show that the
        // animation still runs.
        shadowOf(pulsator).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(shadowOf(pulsator).wasInvalidated());
    }
}
