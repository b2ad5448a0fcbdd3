package com.Evralix.SendPhotoVideoWiFiTransfers.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.SharedPrefUtils;

/** The state in which home's Send and Receive lead straight on to their screens. */
public final class HomeSetup {

    private HomeSetup() {
    }

    /** Profile "Ann" with avatar 3, storage, location and write-settings granted, GPS on. */
    public static void annReadyToSendAndReceive(Application app) {
        SharedPrefUtils.getInstance().setName(app, "Ann");
        SharedPrefUtils.getInstance().setDp(app, R.mipmap.dp3);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_SETTINGS);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }
}
