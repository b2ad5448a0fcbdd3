/*
 * Hosts the app's fragments behind a toolbar and gates the home, send and receive flows on
 * permissions. At start it shows the profile screen while no name is stored; otherwise it runs the
 * home action through checkPermission. checkPermission records the requested action, and a storage
 * or coarse-location grant arriving in onRequestPermissionsResult runs it again. One tap can
 * therefore lead through several permission prompts before the target screen opens. Receiving also
 * needs the write-settings permission on API 23 and up, and sending needs location services turned
 * on.
 */
package com.Evralix.SendPhotoVideoWiFiTransfers.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;
import com.Evralix.SendPhotoVideoWiFiTransfers.baseclass.BaseActivity;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.PermissionsUtility;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.SharedPrefUtils;

public class MainActivity extends BaseActivity {

    /**
     * These are the actions checkPermission switches on; HomeFragment passes the sender and
     * receiver ones.
     */
    public static final String ACTION_HOME = "ACTION_HOME";
    public static final String ACTION_SENDER = "ACTION_SENDER";
    public static final String ACTION_RECEIVER = "ACTION_RECEIVER";

    private PermissionsUtility permissionsUtility;
    /**
     * Holds the last action passed to checkPermission, kept for the retry after a permission
     * result.
     */
    private String action;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    String moreApps = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
    String rateing = "https://play.google.com/store/apps/details?id=com.Evralix.SendPhotoVideoWiFiTransfers";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks the toolbar up in it.
        setContentView(R.layout.activity_main);
        setupAdds();
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        permissionsUtility = PermissionsUtility.getInstance();

        // An empty stored name is treated as first run, so the profile screen comes before home.
        if (SharedPrefUtils.getInstance().getName(this).isEmpty())
            replaceFragment(ProfileFragment.class.getName(), null, null);
        else
            checkPermission(ACTION_HOME);

    }


    public void checkPermission(String action) {
        this.action = action;
        // If storage permission is not granted yet, nothing else runs here. The stored action is
        // replayed from onRequestPermissionsResult after a grant.
        if (permissionsUtility.checkStoragePermission(this)) {
            switch (action) {
                case ACTION_RECEIVER:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On API 23 and up, receiving needs permission to change system settings.
                        // Without it the user is sent to the settings screen for this package and
                        // ReceiverActivity does not start, so receiving has to be triggered again
                        // after returning.
                        if (Settings.System.canWrite(this)) {
                            goToReceiverActivity();
                        } else {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));

                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } else
                        goToReceiverActivity();

                    break;

                case ACTION_SENDER:

                    // Sending needs coarse location permission and location services on. If either
                    // check fails SenderActivity is not started, and isLocationOn shows its own
                    // dialog when both providers are off.
                    if (permissionsUtility.checkCourseLocationPermission(this)) {
                        if (isLocationOn(this)) {
                            Intent intent = new Intent(this, SenderActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                case ACTION_HOME:
                    // Within this activity the home fragment is shown only once storage permission
                    // is granted.
                    replaceFragment(HomeFragment.class.getName(), null, null);
                    break;
            }

        }
    }

    private void goToReceiverActivity() {
        Intent intent = new Intent(this, ReceiverActivity.class);
        startActivity(intent);
    }


    /**
     * Below API 23 this is always true. From 23 it is true when GPS or network location is on, and
     * a dialog is shown when both providers are off.
     */
    private boolean isLocationOn(final Context context) {
        // Starts as true, so below API 23 the method reports location as on without asking the
        // LocationManager.
        boolean ret = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean gps_enabled = false;
            boolean network_enabled = false;
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            try {
                // Each provider is queried in its own try, so a failure on one still lets the
                // other be read. A failed query leaves that provider counted as off.
                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // With both providers off the user is offered the location settings. The method still
            // returns false at once, because showing the dialog does not wait for an answer.
            if (!gps_enabled && !network_enabled) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setMessage(context.getResources().getString(R.string.gps_network_not_enabled));
                dialog.setPositiveButton(context.getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        try {
                            context.startActivity(myIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                dialog.show();
            }
            // Network location alone counts as on, since coarse location is all sending needs.
            ret = gps_enabled || network_enabled;
        }
        return ret;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PermissionsUtility.REQUEST_STORAGE:
            case PermissionsUtility.REQUEST_COARSE_LOCATION:
                // On a grant the stored action is retried, so each needed permission is asked in
                // turn.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkPermission(action);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
