package com.Evralix.SendPhotoVideoWiFiTransfers.wifiApi;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Checks and switches the Wi-Fi radio for the sender.
 */
public class WifiStatus {

    private WifiManager wifiManager;

    public WifiStatus(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 0 tells whether Wi-Fi is on and usable; 1 turns it on and tells whether that was accepted.
     * Any other value gives false.
     */
    public boolean checkWifi(int action) {
        switch (action) {
            case 0:
                return wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
            case 1:
                return wifiManager.setWifiEnabled(true);
            default:
                return false;
        }
    }
}
