package com.Evralix.SendPhotoVideoWiFiTransfers.wifiApi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.Evralix.SendPhotoVideoWiFiTransfers.utility.SharedPrefUtils;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Wi-Fi side of both screens: the sender scans and joins a receiver's network, the receiver opens
 * its own open hotspot. The hotspot calls are hidden system APIs reached by reflection; one that
 * the platform lacks does nothing.
 */
public class WifiHotSpots {

    /**
     * True while connectToHotspot is joining a network; SenderActivity waits for it before retrying.
     */
    public static boolean isConnectToHotSpotRunning;

    private Context context;
    private WifiManager wifiManager;

    public WifiHotSpots(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Asks for a scan; the results come with the SCAN_RESULTS_AVAILABLE_ACTION broadcast.
     */
    public void scanNetworks() {
        wifiManager.startScan();
    }

    public List<ScanResult> getHotspotsList() {
        return wifiManager.getScanResults();
    }

    /**
     * The current network's SSID as WifiInfo reports it, wrapped in double quotes, or null.
     */
    public String getConnectedSSID() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? null : info.getSSID();
    }

    /**
     * Adds the network and switches to it. An empty password means an open network. Returns false
     * when the network cannot be added or enabled.
     */
    public boolean connectToHotspot(String ssid, String password) {
        isConnectToHotSpotRunning = true;
        try {
            // Client configurations take the SSID and key in double quotes.
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + ssid + "\"";
            if (password.isEmpty())
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            else {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                config.preSharedKey = "\"" + password + "\"";
            }

            int networkId = wifiManager.addNetwork(config);
            if (networkId == -1)
                return false;

            wifiManager.disconnect();
            boolean enabled = wifiManager.enableNetwork(networkId, true);
            wifiManager.reconnect();
            return enabled;
        } finally {
            isConnectToHotSpotRunning = false;
        }
    }

    public boolean isWifiApEnabled() {
        Object enabled = invoke("isWifiApEnabled", new Class[0]);
        return enabled instanceof Boolean && (Boolean) enabled;
    }

    /**
     * Opens the open hotspot "KyTlPo-<name>_<avatar position>" or closes it. Wi-Fi client mode is
     * turned off first, since the two cannot run together.
     */
    public void startHotSpot(boolean enable) {
        WifiConfiguration config = null;
        if (enable) {
            wifiManager.setWifiEnabled(false);

            // Access point configurations take the SSID without quotes.
            SharedPrefUtils prefs = SharedPrefUtils.getInstance();
            config = new WifiConfiguration();
            config.SSID = "KyTlPo-" + prefs.getName(context) + "_" + prefs.getDpPos(context);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            invoke("setWifiApConfiguration", new Class[]{WifiConfiguration.class}, config);
        }

        // setWifiApEnabled exists up to Android 7.1; later versions have startSoftAp and stopSoftAp.
        if (invoke("setWifiApEnabled", new Class[]{WifiConfiguration.class, boolean.class}, config, enable) == null) {
            if (enable)
                invoke("startSoftAp", new Class[]{WifiConfiguration.class}, config);
            else
                invoke("stopSoftAp", new Class[0]);
        }
    }

    /**
     * Calls a WifiManager method by name. Returns null when the method is missing or fails.
     */
    private Object invoke(String name, Class<?>[] types, Object... args) {
        try {
            Method method = WifiManager.class.getMethod(name, types);
            return method.invoke(wifiManager, args);
        } catch (Exception e) {
            return null;
        }
    }
}
