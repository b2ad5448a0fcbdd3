package com.Evralix.SendPhotoVideoWiFiTransfers.utility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks runtime permissions and asks for the missing ones. The request codes are the ones
 * MainActivity.onRequestPermissionsResult handles: 101 storage, 104 coarse location.
 */
public class PermissionsUtility {

    public static final int REQUEST_STORAGE = 101;
    public static final int REQUEST_COARSE_LOCATION = 104;

    private static PermissionsUtility permissionsUtility;

    private PermissionsUtility() {
    }

    public static PermissionsUtility getInstance() {
        if (permissionsUtility == null)
            permissionsUtility = new PermissionsUtility();

        return permissionsUtility;
    }

    /**
     * Write access to external storage, where the receive folders live; it also grants reading.
     */
    public boolean checkStoragePermission(Activity activity) {
        return checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_STORAGE);
    }

    /**
     * Wi-Fi scan results are only delivered with a location permission.
     */
    public boolean checkCourseLocationPermission(Activity activity) {
        return checkPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION, REQUEST_COARSE_LOCATION);
    }

    /**
     * True when granted. Otherwise the request is started and false returned; the answer arrives
     * in the activity's onRequestPermissionsResult with requestCode.
     */
    private boolean checkPermission(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED)
            return true;

        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
