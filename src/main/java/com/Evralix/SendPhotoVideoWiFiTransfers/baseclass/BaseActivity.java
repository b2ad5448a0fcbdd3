package com.Evralix.SendPhotoVideoWiFiTransfers.baseclass;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.Evralix.SendPhotoVideoWiFiTransfers.R;

import ads.AdBanner;

/**
 * Base of every screen: swaps fragments in activity_main's container and fills the ad banner.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set when the profile screen was opened on the way to sending; saving the profile then goes
     * on to SenderFragment instead of home.
     */
    public boolean goToSenderFragment;

    /**
     * Replaces the fragment in R.id.container. The class name is the fragment's tag, so screens
     * find it again with findFragmentByTag(X.class.getName()). A null backStackName leaves
     * nothing to go back to.
     */
    public void replaceFragment(String className, String backStackName, Bundle args) {
        Fragment fragment = Fragment.instantiate(this, className, args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, className);
        if (backStackName != null)
            transaction.addToBackStack(backStackName);
        transaction.commit();
    }

    /**
     * Needs the content view set first, since the banner goes into its R.id.adContainer.
     */
    public void setupAdds() {
        AdBanner.show((ViewGroup) findViewById(R.id.adContainer));
    }
}
